package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.SharedPreferences;

import com.ads.core.AdManager;
import com.belmevia.ChannelManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
  @Test
  public void startInitializesAdsChoosesChannelAndStoresFirstLaunch() {
    AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

    assertSame(activity, AdManager.activity);
    assertEquals("Other", ChannelManager.getChannel());
    SharedPreferences prefs = activity.getSharedPreferences("Cocos2dxPrefsFiles", 0);
    assertEquals(1, prefs.getInt("isFirstLaunchApp", 0));
    assertEquals(1, prefs.getInt("StatisticsFirstVersionCode", 0));
  }
}

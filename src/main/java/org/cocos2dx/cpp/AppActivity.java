package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.ads.core.AdManager;
import com.belmevia.ChannelManager;
import com.talmetec.report.StatsTracker;

/**
 * The game's start activity. The game engine is not rebuilt here: its GL view is a plain
 * FrameLayout, and the engine's calls come in through StatisticsUtils.
 */
public class AppActivity extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(new FrameLayout(this));
    AdManager.initAds(this);
    ChannelManager.init(this);
    StatsTracker.onAppLaunch(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    AdManager.resumeAds();
    ChannelManager.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
    AdManager.pauseAds();
    ChannelManager.onPause();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    AdManager.destroyAds();
  }
}

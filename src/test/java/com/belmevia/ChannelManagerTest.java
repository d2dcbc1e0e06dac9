/*
 * Robolectric tests of ChannelManager's choice of analytics key and channel, and of its forwarding
 * of game analytics calls. The um_type string can be country, weight or channel, and TypedActivity
 * overrides it. Results come from AnalyticsAgent log lines and from keys stored in
 * Cocos2dxPrefsFiles. A gateway started once for the class receives reports while the tests run.
 */
package com.belmevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.app.res.StringRes;

import gateway.ReportGateway;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.cocos2dx.cpp.AppActivity;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ChannelManagerTest {
  static ReportGateway gateway;

  /** An activity whose resources answer another um_type. */
  public static class TypedActivity extends Activity {
    static String type;

    @Override
    public Resources getResources() {
      Resources base = super.getResources();
      // The wrapper forwards everything to the real resources except um_type, which answers the
      // static type.
      return new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
        @Override
        public String getString(int id) {
          return id == StringRes.um_type ? type : super.getString(id);
        }
      };
    }
  }

  @BeforeClass
  public static void startGateway() throws Exception {
    gateway = ReportGateway.start();
  }

  @After
  public void forgetChannel() throws Exception {
    // channel is private static, so reflection clears it between tests; the default locale is also
    // restored to US.
    Field channel = ChannelManager.class.getDeclaredField("channel");
    channel.setAccessible(true);
    channel.set(null, "");
    Locale.setDefault(Locale.US);
  }

  static List<String> analytics() {
    return ShadowLog.getLogsForTag("AnalyticsAgent").stream().map(item -> item.msg)
        .collect(Collectors.toList());
  }

  static Activity typed(String type) {
    TypedActivity.type = type;
    return Robolectric.buildActivity(TypedActivity.class).setup().get();
  }

  static void referrer(Context context, String action, String referrer) {
    // The receiver is called directly with an intent carrying the referrer extra.
    new ReferrerReceiver().onReceive(context, new Intent(action).putExtra("referrer", referrer));
  }

  @Test
  public void countryTypePicksTheCountryKeyAndReusesItOnTheNextStart() {
    Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    // AppActivity's own um_type picks the key by country, and the US locale gives key_us.
    assertTrue(analytics().contains("start appKey=key_us channel=Other"));
    assertEquals("key_us", activity.getSharedPreferences("Cocos2dxPrefsFiles", 0)
        .getString("um_appKey(new)", ""));

    Locale.setDefault(Locale.FRANCE);
    // Under a French locale init still reports key_us, because the key stored on the first start
    // is reused.
    ChannelManager.init(activity);
    assertEquals("start appKey=key_us channel=Other", analytics().get(analytics().size() - 1));
  }

  @Test
  public void countryTypeFallsBackToTheDefaultEntry() {
    Locale.setDefault(Locale.FRANCE);
    ChannelManager.init(typed("country"));
    // With no saved key, a French locale has no matching entry and uses the default one.
    assertTrue(analytics().contains("start appKey=key_default channel=Other"));
  }

  @Test
  public void weightTypePicksOneWeightedKeyWithItsSecret() {
    Activity activity = typed("weight");
    ChannelManager.init(activity);
    String key = activity.getSharedPreferences("Cocos2dxPrefsFiles", 0)
        .getString("um_appKey(new)", "");
    String secret = activity.getSharedPreferences("Cocos2dxPrefsFiles", 0)
        .getString("um_appSecret(new)", "");
    // Either weighted entry may win, but its key and secret are always stored together.
    assertTrue(key.equals("key_w1") && secret.equals("secret_w1")
        || key.equals("key_w2") && secret.equals("secret_w2"));
  }

  @Test
  public void channelTypeUsesTheReferrerPidForKeyAndChannel() throws Exception {
    Activity activity = typed("channel");
    // The pid value fb_123 yields channel fb and key_fb.
    referrer(activity, "com.android.vending.INSTALL_REFERRER", "pid=fb_123&c=spring");
    ChannelManager.init(activity);
    assertTrue(analytics().contains("start appKey=key_fb channel=fb"));

    // Clearing the channel and the prefs makes the next init choose afresh; a referrer without pid
    // gives channel Other and the channel-type default key.
    forgetChannel();
    activity.getSharedPreferences("Cocos2dxPrefsFiles", 0).edit().clear().commit();
    referrer(activity, "com.android.vending.INSTALL_REFERRER", "utm_source=none");
    ChannelManager.init(activity);
    assertTrue(analytics().contains("start appKey=key_channel_default channel=Other"));
  }

  @Test
  public void aSavedChannelWinsOverTheReferrer() {
    Activity activity = typed("country");
    activity.getSharedPreferences("Cocos2dxPrefsFiles", 0).edit()
        .putString("um_channel", "saved").commit();
    referrer(activity, "com.android.vending.INSTALL_REFERRER", "pid=tapjoy");
    ChannelManager.init(activity);
    // A channel saved in prefs wins over the referrer at init.
    assertEquals("saved", ChannelManager.getChannel());

    ChannelManager.detectChannel();
    // detectChannel reads the referrer again, replacing the saved channel with tapjoy.
    assertEquals("tapjoy", ChannelManager.getChannel());
  }

  @Test
  public void gameAnalyticsCallsReachTheAgent() {
    ChannelManager.init(typed("country"));
    ChannelManager.trackEvent("levelUp");
    ChannelManager.trackEvent("buy", Collections.singletonMap("item", "coins"));
    ChannelManager.startPage("menu");
    ChannelManager.endPage("menu");
    ChannelManager.flush();
    ChannelManager.setSendPolicy(2);
    ChannelManager.onResume();
    ChannelManager.onPause();
    // Each call forwards exactly one agent line, with an event's map printed in braces.
    assertTrue(analytics().containsAll(List.of("onEvent levelUp", "onEvent buy {item=coins}",
        "onPageStart menu", "onPageEnd menu", "flush", "setSendPolicy 2", "onResume",
        "onPause")));
  }
}

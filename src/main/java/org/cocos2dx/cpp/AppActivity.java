/*
 * Wires the app's services into the activity lifecycle. onCreate starts ads, channel analytics and
 * stats in turn, and onResume, onPause and onDestroy pass each lifecycle step on to them.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.ads.core.AdManager;
import com.ads.core.FbGameAdView;
import com.belmevia.ChannelManager;
import com.talmetec.report.StatsTracker;

/**
 * The game's start activity. The game engine is not rebuilt here: its GL view is a plain
 * FrameLayout, and the engine's calls come in through StatisticsUtils. It hands AdManager the
 * game's ad callback and the handler for game ad content.
 */
public class AppActivity extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(new FrameLayout(this));
    GameAdCallback gameAds = new GameAdCallback();
    // The callback is registered before initAds, so events raised during init, such as an early
    // no-fill failure, already reach the game.
    AdManager.setEventCallback(gameAds);
    // A main-looper handler with the callback as its Handler.Callback delivers game ad content to
    // handleMessage on the UI thread.
    FbGameAdView.contentHandler = new Handler(Looper.getMainLooper(), gameAds);
    AdManager.initAds(this);
    ChannelManager.init(this);
    // Stats start after ads and channel setup; this is the call that hands DebugLog its shared
    // context.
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
    // ChannelManager gets no destroy step; only ads release their resources here, which is where
    // the Facebook banner gets cleared.
    AdManager.destroyAds();
  }
}

/*
 * Takes its placement from the static field set just before launch and keeps it in shown, so a
 * later show cannot redirect this activity's close report. The cover bitmap loads on a new thread
 * and is set back on the UI thread. The media view and the call to action share one
 * AdTouchListener.
 */
package com.ads.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.res.R;
import com.common.util.DebugLog;

/**
 * Shows the Facebook native ad being displayed full screen: title, body, cover and call to
 * action. Finishing tells the placement it closed.
 */
public class NativeAdShowActivity extends Activity {
  public static final String TAG = "NativeAdShowActivity";
  /** The placement being displayed, set before the activity starts. */
  static FacebookNativeAd placement;
  private FacebookNativeAd shown;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.native_ad_show);
    shown = placement;
    com.facebook.ads.ad nativeAd = shown.nativeAd;
    ((TextView) findViewById(R.id.nativeAdTitle)).setText(nativeAd.e());
    ((TextView) findViewById(R.id.nativeAdBody)).setText(nativeAd.f());
    ImageView media = (ImageView) findViewById(R.id.nativeAdMedia);
    Uri cover = Uri.parse(nativeAd.d().a);
    new Thread(() -> {
      Bitmap bitmap = DebugLog.loadBitmap(cover);
      runOnUiThread(() -> media.setImageBitmap(bitmap));
    }).start();
    AdTouchListener touchListener = new AdTouchListener(this);
    media.setOnTouchListener(touchListener);
    findViewById(R.id.nativeAdCallToAction).setOnTouchListener(touchListener);
  }

  @Override
  public void finish() {
    super.finish();
    // shown is cleared after the first report, so further finish calls do not tell the placement
    // again.
    if (shown != null) {
      shown.onClosed();
      shown = null;
    }
  }
}

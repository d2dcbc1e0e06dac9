/*
 * Callback that, in a(a_2), starts four background threads. Two save the Uris parsed from
 * nativeAd.c().a and nativeAd.d().a as JPEGs through ImageSaveTask, and two save nativeAd.e() and
 * nativeAd.f() as text files through TextSaveTask. The file names are fixed, so each call
 * overwrites the earlier files. The threads run without ordering or waiting.
 */
package com.ads.core;

import android.app.Activity;
import android.net.Uri;

import com.common.util.DebugLog;

public final class NativeSmallAdListener implements com.facebook.ads.i {

  private com.facebook.ads.ad nativeAd;
  public static String TAG = "NativeSmallAd";
  private Activity activity;

  public NativeSmallAdListener(Activity activity, com.facebook.ads.ad nativeAd) {
    this.activity = activity;
    this.nativeAd = nativeAd;
  }

  private static void downloadImage(Activity activity, Uri imageUrl, String saveFileName) {
    new Thread(new ImageSaveTask(activity, imageUrl, saveFileName)).start();
  }

  private static void saveText(Activity activity, String text, String saveFileName) {
    new Thread(new TextSaveTask(text, activity, saveFileName)).start();
  }

  @Override
  public final void a() {
  }

  @Override
  public final void a(com.facebook.ads.h error) {
    DebugLog.log();
  }

  @Override
  public final void a(com.facebook.ads.a_2 ad) {
    DebugLog.log();
    // save ad images and texts to files

    downloadImage(activity, Uri.parse(nativeAd.c().a), "adFbIcon");
    downloadImage(activity, Uri.parse(nativeAd.d().a), "adFbCoverImage");
    saveText(activity, nativeAd.e(), "adFbTile");
    saveText(activity, nativeAd.f(), "adFbBody");

    if (nativeAd != null && nativeAd != ad) {
    }
  }
}

/*
 * Does all its work in the constructor. The file, a random draw and two counters must all pass;
 * only then is the show recorded, the image set, hiding scheduled and the show reported.
 */
package com.ads.core;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.common.util.DebugLog;

import java.io.File;

/**
 * Shows the image cached at files/facebookAd/[cacheKey].jpg for timeout seconds, when the file
 * exists, a random 0..99 is below rand, today's shows are below limit and all shows below maxShow
 * (both counted in preferences under cacheKey). Otherwise it stays hidden.
 */
final class PromoBanner extends android.widget.ImageView {
  PromoBanner(Activity activity, AdEventCallback callback, String cacheKey, int rand, int limit,
      int maxShow, int timeout) {
    super(activity);
    setVisibility(GONE);
    File image = new File(new File(activity.getFilesDir(), "facebookAd"), cacheKey + ".jpg");
    SharedPreferences prefs = activity.getSharedPreferences("PromoBanner", 0);
    // Dividing the seconds by 86400 gives a day number; 90000 s is day 1, so the daily key changes
    // once a day.
    String todayKey = cacheKey + "@" + DebugLog.currentTimeSeconds() / 86400L;
    int today = prefs.getInt(todayKey, 0);
    int total = prefs.getInt(cacheKey, 0);
    // With rand 30, draws 0 to 29 pass and draws 30 to 99 keep the banner hidden; with rand 0 no
    // draw passes.
    if (!image.exists() || AdManager.random.nextInt(100) >= rand || today >= limit
        || total >= maxShow) {
      return;
    }
    // Both counters go up before display, and commit writes them synchronously.
    prefs.edit().putInt(todayKey, today + 1).putInt(cacheKey, total + 1).commit();
    setImageBitmap(BitmapFactory.decodeFile(image.getPath()));
    setVisibility(VISIBLE);
    new Handler(Looper.getMainLooper()).postDelayed(() -> setVisibility(GONE), timeout * 1000L);
    if (callback != null) {
      callback.onPlacementShown(cacheKey);
    }
  }
}

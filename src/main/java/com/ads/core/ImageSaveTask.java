/*
 * Runnable that loads a bitmap from a Uri with DebugLog.loadBitmap. When the bitmap is non-null
 * with a positive size, it writes it as a JPEG named fileName plus ".jpg" in a "facebookAd" folder
 * under the app's files directory. Any exception is printed and swallowed.
 */
package com.ads.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

import com.common.util.DebugLog;

import java.io.File;
import java.io.FileOutputStream;

final class ImageSaveTask implements Runnable {
  final Activity activity;
  final Uri uri;
  final String fileName;

  ImageSaveTask(Activity activity, Uri imageUrl, String saveFileName) {
    this.activity = activity;
    uri = imageUrl;
    fileName = saveFileName;
  }

  @Override
  public final void run() {
    try {
      Bitmap bitmap = DebugLog.loadBitmap(uri);
      if (bitmap != null && DebugLog.sizeOf(bitmap) > 0) {
        File dir = new File(activity.getFilesDir(), "facebookAd");
        if (!dir.exists()) dir.mkdir();
        // An existing file with the same name is overwritten.
        File file = new File(dir, fileName + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.flush();
        out.close();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}

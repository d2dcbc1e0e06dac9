package com.ads.core;

import android.app.Activity;

import com.common.util.DebugLog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Writes text to facebookAd/<fileName>.txt, replacing any earlier file. For example, "adFbBody"
 * becomes facebookAd/adFbBody.txt.
 */
final class TextSaveTask implements Runnable {
  final Activity activity;
  final String text;
  final String fileName;

  TextSaveTask(String text, Activity activity, String saveFileName) {
    this.text = text;
    this.activity = activity;
    fileName = saveFileName;
  }

  @Override
  public final void run() {
    try {
      DebugLog.log();
      File dir = new File(activity.getFilesDir(), "facebookAd");
      if (!dir.exists()) dir.mkdir();
      File file = new File(dir, fileName + ".txt");
      try (FileOutputStream out = new FileOutputStream(file)) {
        // getBytes() uses the platform default charset. Null text throws here; the stream is
        // closed, and the catch prints and swallows the error.
        out.write(text.getBytes());
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}

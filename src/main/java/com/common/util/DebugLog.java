/*
 * Static helpers shared across the app: trace logging gated by two flags, SharedPreferences
 * access, null-tolerant JSON lookups, weighted random choice, clock, version and device facts, and
 * bitmap loading. The int and long preference methods read the static context and the GameConfig
 * file name. They therefore only work after that context has been set. The two-argument preference
 * methods instead take their own Context and file name.
 */
package com.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import com.talmetec.report.GameConfig;

import java.io.InputStream;
import java.net.URL;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shared helpers: trace logging, preferences, JSON lookups, device facts and image loading.
 */
public final class DebugLog {
  /**
   * Logging is on when either this flag or debug is true; AdManager.enableLogging is one way tests
   * switch it on.
   */
  public static boolean enabled = false;
  public static boolean debug = false;
  /** Handed on by StatsTracker.onAppLaunch; the key-value methods store through it. */
  public static Context context = null;
  private static final Random random = new Random();

  /** Writes the calling class and method to logcat while logging or debug is on. */
  public static void log() {
    if (enabled || debug) {
      // Element 0 is getStackTrace and element 1 is log itself, so element 2 is the method that
      // called log.
      StackTraceElement caller = Thread.currentThread().getStackTrace()[2];
      Log.d("DebugLog", caller.getClassName() + "." + caller.getMethodName());
    }
  }

  public static String getPrefString(Context context, String file, String key) {
    // Mode 0 is MODE_PRIVATE; a missing key yields the empty string rather than null.
    return context.getSharedPreferences(file, 0).getString(key, "");
  }

  public static void putPrefString(Context context, String file, String key, String value) {
    // commit writes synchronously, so the value is on disk when this returns.
    context.getSharedPreferences(file, 0).edit().putString(key, value).commit();
  }

  public static int getInt(String key) {
    // Uses the static context, so this throws NullPointerException if called before the context is
    // set; a missing key reads as 0.
    return context.getSharedPreferences(GameConfig.prefsFileName, 0).getInt(key, 0);
  }

  public static void putInt(String key, int value) {
    context.getSharedPreferences(GameConfig.prefsFileName, 0).edit().putInt(key, value).commit();
  }

  public static long getLong(String key) {
    return context.getSharedPreferences(GameConfig.prefsFileName, 0).getLong(key, 0L);
  }

  public static void putLong(String key, long value) {
    context.getSharedPreferences(GameConfig.prefsFileName, 0).edit().putLong(key, value).commit();
  }

  public static JSONObject getObject(JSONObject json, String key) {
    // Never returns null: a null json, a missing key or a non-object value all give a fresh empty
    // JSONObject, not one attached to json.
    JSONObject value = json == null ? null : json.optJSONObject(key);
    return value == null ? new JSONObject() : value;
  }

  public static String getObjectString(JSONObject json, String key) {
    // A null json or missing key gives the empty string.
    return json == null ? "" : json.optString(key, "");
  }

  public static JSONArray getArray(JSONObject json, String key) {
    // Like getObject, a missing or non-array value gives a new empty JSONArray.
    JSONArray value = json == null ? null : json.optJSONArray(key);
    return value == null ? new JSONArray() : value;
  }

  public static int getArrayInt(JSONArray array, int index) {
    // optInt returns 0 for an out-of-range index or a value that can't be read as a number.
    return array.optInt(index);
  }

  public static String getArrayString(JSONArray array, int index) {
    return array.optString(index, "");
  }

  /** A random index, each chosen with the chance weight / sum of weights. */
  public static int pickWeightedIndex(int[] weights) {
    int sum = 0;
    for (int weight : weights) {
      sum += weight;
    }
    // nextInt throws IllegalArgumentException when sum is 0 or less, so an empty array or all-zero
    // weights fail here. Example: weights {1, 3} give sum 4. Point 0 goes negative after
    // subtracting 1 and returns 0. Points 1 to 3 survive that step and go negative after
    // subtracting 3, returning 1.
    int point = random.nextInt(sum);
    for (int i = 0; i < weights.length; i++) {
      point -= weights[i];
      if (point < 0) {
        return i;
      }
    }
    // With non-negative weights point is below sum, so the loop always returns first and this line
    // is not reached.
    return weights.length - 1;
  }

  public static long currentTimeSeconds() {
    // Integer division truncates to whole seconds since the epoch.
    return System.currentTimeMillis() / 1000L;
  }

  public static int getVersionCode(Context context) {
    try {
      // A package that can't be found reports version code 0.
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      return 0;
    }
  }

  /** ANDROID_ID, or "" when the device has none. */
  public static String getDeviceId(Context context) {
    String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    return id == null ? "" : id;
  }

  /** Decodes the image an http(s) or file URI points at; null when it can't be read. */
  public static Bitmap loadBitmap(Uri uri) {
    try {
      // File URIs are decoded straight from their path; every other scheme goes through
      // java.net.URL.
      if ("file".equals(uri.getScheme())) {
        return BitmapFactory.decodeFile(uri.getPath());
      }
      InputStream in = new URL(uri.toString()).openStream();
      try {
        return BitmapFactory.decodeStream(in);
      } finally {
        // The stream is closed even when decoding throws.
        in.close();
      }
    } catch (Exception e) {
      // Any failure, such as a malformed URL or an I/O error, gives null; the decoders themselves
      // also return null for data they can't decode.
      return null;
    }
  }

  public static int sizeOf(Bitmap bitmap) {
    // getByteCount is row bytes times height; a 4x4 ARGB_8888 bitmap gives 64.
    return bitmap.getByteCount();
  }
}

/*
 * Collects game-level and ad statistics and reports one event at a time. onAppLaunch must run
 * first: it stores the Activity, points DebugLog at it, and records the first-run time and version
 * on the very first launch. Ad and level counters are cached in static fields, where -1 means not
 * yet loaded, and are saved through DebugLog on each change. reportEvent reads these counters,
 * builds three JSON arrays and hands them to a new StatsUploader thread, so the network call never
 * blocks the caller.
 */
package com.talmetec.report;

import android.app.Activity;
import android.os.Build;
import android.util.Base64;

import com.common.util.BytesEncoder;
import com.common.util.DebugLog;
import com.common.util.StreamCodec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Locale;

import org.json.JSONArray;

public final class StatsTracker
{
  // Event type labels
  public static String labelStart = "start";    // 开始事件标识
  public static String labelFail = "fail";      // 失败事件标识
  public static String labelFinish = "finish";  // 完成事件标识
  public static String labelQuit = "quit";      // 退出事件标识
  
  // Numeric event IDs
  public static int eventStart = 1;    // 开始事件ID
  public static int eventFail = 3;     // 失败事件ID
  public static int eventFinish = 2;   // 完成事件ID
  public static int eventQuit = 4;     // 退出事件ID
  
  public static int firstVersionCode = 0;  // 首次安装版本号
  
  /**
   * A start event sets this, and fail, finish or quit reset it to -1. A quit is reported only
   * while it is not -1.
   */
  private static long levelStartTime = -1L;  // 关卡开始时间戳
  private static long zeroTime = 0L;         // 零值占位
  private static int deviceInfoSent = -1;     // 设备信息发送标记: -1未检查, 0未发送, 1已发送
  private static long firstRunTime = -1L;     // 首次运行时间戳
  
  /**
   * Ten group flags, written by applyGroup and reported as they are in the basic array after its
   * twenty fixed fields.
   */
  public static int[] levelCounters = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
  /**
   * Seven values supplied by the game through trackIntEvent. They are appended to the metrics
   * array after its first thirteen entries.
   */
  public static int[] statCounters = { 0, 0, 0, 0, 0, 0, 0 };
  
  /**
   * On these counters, -1 means not yet read from storage; the getters load them lazily.
   */
  public static int totalAdShowNum = -1;          // 总广告展示数
  public static int totalBannerAdClickNum = -1;   // Banner广告点击数
  public static int totalInterstitialAdValidClickNum = -1;  // 插屏广告有效点击数
  public static int[] interstitialValidClickNums = { -1, -1, -1, -1 };  // 各位置插屏有效点击数
  public static int slotZero = 0;   // 广告位置索引0
  public static int slotOne = 1;    // 广告位置索引1
  public static int slotTwo = 2;    // 广告位置索引2
  public static int slotThree = 3;  // 广告位置索引3
  public static int totalInterstitialAdClickNum = -1;  // 总插屏广告点击数
  public static int[] interstitialClickNums = { -1, -1, -1, -1 };  // 各位置插屏点击数
  
  private static int curMaxLevel = -1;  // 当前最大关卡
  private static int curLevel = -1;     // 当前关卡
  
  static Activity activity = null;
  private static int group = 0;  // group 1-10 set by the game
 
  /**
   * Only the first launch ever, when the stored flag reads 0, writes firstRunTimeSec and
   * StatisticsFirstVersionCode. Later launches only refresh the Activity. This must run before
   * reportEvent, which reads activity.
   */
  public static void onAppLaunch(Activity activity)
  {
	  StatsTracker.activity = activity;
	  DebugLog.context = activity;
	  int isFirstLaunch = DebugLog.getInt("isFirstLaunchApp");
    if (isFirstLaunch == 0)
    {
      isFirstLaunch = 1;
      DebugLog.putInt("isFirstLaunchApp", isFirstLaunch);
    }
    else
    {
      isFirstLaunch = 0;
    }
    // After the branch above, isFirstLaunch means "this is the first launch": it is 1 when the
    // stored flag was 0, else 0.
    if (isFirstLaunch != 0)
    {
      long firstRunSec = DebugLog.currentTimeSeconds();
      DebugLog.putLong("firstRunTimeSec", firstRunSec);
      firstRunTime = firstRunSec;
      firstVersionCode = DebugLog.getVersionCode(activity);
      DebugLog.putInt("StatisticsFirstVersionCode", firstVersionCode);
    }
  }

  public static void enableEvaluate()
  {
    GameConfig.evaluateEnabled = true;
  }

  /**
   * Records one level event and uploads it asynchronously. Fail and quit events increase per-level
   * counts. The previous level's fail, quit and ad-click figures are folded in, and the duration
   * comes from levelStartTime. Any exception, including one from storage or encoding, is caught
   * and printed, and nothing is sent for that call.
   */
  public static void reportEvent(String eventType, int levelType, int level, int eventId, int score, int duration, int extra1, int extra2, int extra3, String extraInfo)
  {
    try
    {
      // A quit with no running level (levelStartTime is -1) is dropped; every other event goes
      // through. For example, start then quit sends both, but a second quit right after is
      // skipped.
      if ((levelStartTime != -1L) || (eventId != eventQuit))
      {
        if (eventId == eventFail)
        {
          int failNum = DebugLog.getInt(level + "levelFailNum");
          failNum++;
          DebugLog.putInt(level + "levelFailNum", failNum);
        }
        if (eventId == eventQuit)
        {
          int quitNum = DebugLog.getInt(level + "levelQuitNum");
          quitNum++;
          DebugLog.putInt(level + "levelQuitNum", quitNum);
        }
        // Keys are the number followed by a suffix, so for level 5 this reads "4levelFailNum". For
        // level 0 it reads "-1levelFailNum".
        int prevLevelFailNum = DebugLog.getInt(level - 1 + "levelFailNum");
        // Collapses a count to a flag: 3 fails gives 1, and 0 stays 0.
        int prevLevelFailed = prevLevelFailNum > 0 ? 1 : prevLevelFailNum;
        int prevLevelQuitNum = DebugLog.getInt(level - 1 + "levelQuitNum");
        int prevLevelQuit = prevLevelQuitNum > 0 ? 1 : prevLevelQuitNum;
        int prevLevelAdClick = getLevelAdClick(level - 1);
        boolean prevLevelAdClicked = false;
        if (prevLevelAdClick > 0)
        {
          // prevLevelAdClicked is true only the first time a positive click count for the previous
          // level is seen. After that, the stored IsLevelAdClickSend flag keeps it false.
          int adClickSent = DebugLog.getInt(level - 1 + "IsLevelAdClickSend");
          prevLevelAdClicked = adClickSent != 1;
          if (prevLevelAdClicked)
            DebugLog.putInt(level - 1 + "IsLevelAdClickSend", 1);
        }
        // The previous level's click count is cleared after it is read, so the same clicks are
        // counted by at most one event.
        setLevelAdClick(level - 1, 0);
        // 每个 关卡类型/关卡/事件 组合只在首次上报时标记
        String stageKey = String.valueOf(levelType) + String.valueOf(level) + String.valueOf(eventId);
        boolean isFirstReport = DebugLog.getInt(stageKey) == 0;
        if (isFirstReport)
          DebugLog.putInt(stageKey, 1);
        DebugLog.log();
        DebugLog.log();
        DebugLog.log();
        long eventDuration = 0L;
        if (eventId == eventStart)
        {
          levelStartTime = DebugLog.currentTimeSeconds();
        }
        else if (eventId == eventFail)
        {
          // Fail and finish report the seconds since start, or 0 if no start was recorded. Quit
          // needs no check because the guard above ensures a start.
          eventDuration = levelStartTime == -1L ? 0L : DebugLog.currentTimeSeconds() - levelStartTime;
          levelStartTime = -1L;
        }
        else if (eventId == eventFinish)
        {
          eventDuration = levelStartTime == -1L ? 0L : DebugLog.currentTimeSeconds() - levelStartTime;
          levelStartTime = -1L;
        }
        else if (eventId == eventQuit)
        {
          eventDuration = DebugLog.currentTimeSeconds() - levelStartTime;
          levelStartTime = -1L;
        }
        long currentTime = DebugLog.currentTimeSeconds();
        // Loaded from storage once per process when onAppLaunch did not set it, which happens on
        // every launch after the first.
        if (firstRunTime == -1L)
          firstRunTime = DebugLog.getLong("firstRunTimeSec");
        // For example, a first run at 1000 s and now 4600 s gives 3600.
        long sinceFirstRun = currentTime - firstRunTime;
        int versionCode = DebugLog.getVersionCode(activity);
        // Fields in these arrays are positional and carry no names. Inserting a field shifts every
        // later one for the receiver.
        JSONArray basicArray = new JSONArray();
        basicArray.put(level);
        basicArray.put(versionCode);
        basicArray.put(levelType);
        basicArray.put(eventId);
        basicArray.put(isFirstReport ? 1 : 0);
        basicArray.put(eventDuration);
        basicArray.put(sinceFirstRun);
        basicArray.put(score);
        basicArray.put(duration);
        basicArray.put(extra1);
        basicArray.put(extra2);
        basicArray.put(extra3);
        basicArray.put(prevLevelFailed);
        basicArray.put(prevLevelAdClick);
        basicArray.put(prevLevelAdClicked ? 1 : 0);
        basicArray.put(0);
        basicArray.put(prevLevelQuit);
        basicArray.put(0);
        basicArray.put(0);
        basicArray.put(0);
        for (int i = 0; i < levelCounters.length; i++)
        {
          basicArray.put(levelCounters[i]);
        }
        int maxLevel = getCurMaxLevel();
        int interstitialClicks = getInterstitialClickNum();
        int adClickSlot0 = getInterstitialClickAt(slotZero);
        int adClickSlot1 = getInterstitialClickAt(slotOne);
        int adShowCount = getAdShowNum();
        int bannerClickCount = getBannerClickNum();
        int validClickTotal = getInterstitialValidClickNum();
        int validClickSlot0 = getInterstitialValidClickAt(slotZero);
        int validClickSlot1 = getInterstitialValidClickAt(slotOne);
        // firstVersionCode stays 0 in processes that were not the first launch, so it is read back
        // from storage here.
        if (firstVersionCode == 0)
          firstVersionCode = DebugLog.getInt("StatisticsFirstVersionCode");
        DebugLog.log();
        JSONArray metricsArray = new JSONArray();
        metricsArray.put(eventType);
        metricsArray.put(maxLevel);
        metricsArray.put(adShowCount);
        metricsArray.put(interstitialClicks);
        metricsArray.put(extra3);
        metricsArray.put(DebugLog.getVersionCode(activity));
        metricsArray.put(sinceFirstRun);
        metricsArray.put(0);
        metricsArray.put(bannerClickCount);
        metricsArray.put(validClickTotal);
        metricsArray.put(validClickSlot0);
        metricsArray.put(validClickSlot1);
        metricsArray.put(adClickSlot0);
        for (int i = 0; i < statCounters.length; i++)
        {
          metricsArray.put(statCounters[i]);
        }
        metricsArray.put(levelType);
        metricsArray.put(firstVersionCode);
        metricsArray.put(adClickSlot1);
        metricsArray.put(0);
        JSONArray metaArray = new JSONArray();
        // Device info is sent once ever. The flag is loaded from storage, and after the first send
        // both the field and the stored flag become 1. Later events leave metaArray empty, and
        // StatsUploader then omits it.
        if (deviceInfoSent == -1)
          deviceInfoSent = DebugLog.getInt("isSendDeviceInfoFinished");
        if (deviceInfoSent == 0)
        {
          BytesEncoder encoder = new BytesEncoder();
          String osRelease = Build.VERSION.RELEASE;
          DebugLog.log();
          // Each device string is encoded from its UTF-8 bytes with BytesEncoder before it goes
          // into metaArray.
          osRelease = encoder.encode(osRelease.getBytes("UTF8"));
          String deviceId = DebugLog.getDeviceId(activity);
          DebugLog.log();
          String encodedId = encoder.encode(deviceId.getBytes("UTF8"));
          String deviceModel = Build.MODEL;
          DebugLog.log();
          deviceModel = encoder.encode(deviceModel.getBytes("UTF8"));
          String language = Locale.getDefault().getLanguage();
          DebugLog.log();
          language = encoder.encode(language.getBytes("UTF8"));
          String country = Locale.getDefault().getCountry();
          DebugLog.log();
          country = encoder.encode(country.getBytes("UTF8"));
          // The order in metaArray is OS release, model, device id, language, country.
          metaArray.put(osRelease);
          metaArray.put(deviceModel);
          metaArray.put(encodedId);
          metaArray.put(language);
          metaArray.put(country);
          deviceInfoSent = 1;
          DebugLog.putInt("isSendDeviceInfoFinished", 1);
        }
        String encodedExtra = extraInfo;
        // extraInfo must not be null, since equals would throw and the catch would skip the
        // report. Non-empty text is converted with the platform default charset, passed through
        // StreamCodec, then Base64-encoded with the URL-safe alphabet and no line breaks.
        if (!encodedExtra.equals(""))
        {
          byte[] extraBytes = encodedExtra.getBytes();
          ByteArrayInputStream input = new ByteArrayInputStream(extraBytes);
          ByteArrayOutputStream output = new ByteArrayOutputStream();
          StreamCodec.encode(input, output);
          extraBytes = output.toByteArray();
          output.flush();
          output.close();
          input.close();
          encodedExtra = Base64.encodeToString(extraBytes, Base64.URL_SAFE | Base64.NO_WRAP);
        }
        // The upload runs on its own thread, so its failures never reach this caller.
        // isFirstReport is passed so the uploader decides whether to include encodedExtra.
        Thread uploadThread = new Thread(new StatsUploader(basicArray, metricsArray, metaArray, isFirstReport ? 1 : 0, eventId, encodedExtra));
        uploadThread.start();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Each increment loads the stored count first, so the -1 cache marker is never incremented. For
   * example, a stored 4 becomes 5 in both the field and storage.
   */
  public static void incrementAdShowNum()
  {
    totalAdShowNum = getAdShowNum();
    totalAdShowNum += 1;
    DebugLog.putInt("TotalAdShowNum", totalAdShowNum);
  }

  private static int getAdShowNum()
  {
    if (totalAdShowNum == -1)
      totalAdShowNum = DebugLog.getInt("TotalAdShowNum");
    return totalAdShowNum;
  }

  public static void incrementBannerClickNum()
  {
    totalBannerAdClickNum = getBannerClickNum();
    totalBannerAdClickNum += 1;
    DebugLog.putInt("TotalBannerAdClickNum", totalBannerAdClickNum);
  }

  public static int getBannerClickNum()
  {
    if (totalBannerAdClickNum == -1)
      totalBannerAdClickNum = DebugLog.getInt("TotalBannerAdClickNum");
    return totalBannerAdClickNum;
  }

  public static void incrementInterstitialValidClickNum()
  {
    totalInterstitialAdValidClickNum = getInterstitialValidClickNum();
    totalInterstitialAdValidClickNum += 1;
    DebugLog.putInt("TotalInterstitialAdValidClickNum", totalInterstitialAdValidClickNum);
  }

  private static int getInterstitialValidClickNum()
  {
    if (totalInterstitialAdValidClickNum == -1)
      totalInterstitialAdValidClickNum = DebugLog.getInt("TotalInterstitialAdValidClickNum");
    return totalInterstitialAdValidClickNum;
  }

  /**
   * Positions outside slotZero to slotThree (0 to 3) are ignored. Each slot has its own key, so
   * position 2 uses "TotalInterstitialAdValidClickNum2".
   */
  public static void incrementInterstitialValidClickAt(int position)
  {
    if ((position < slotZero) || (position > slotThree))
      return;
    interstitialValidClickNums[position] = getInterstitialValidClickAt(position);
    interstitialValidClickNums[position] += 1;
    DebugLog.putInt("TotalInterstitialAdValidClickNum" + position, interstitialValidClickNums[position]);
  }

  /**
   * Returns 0 for out-of-range positions without reading storage.
   */
  private static int getInterstitialValidClickAt(int position)
  {
    if ((position < slotZero) || (position > slotThree))
      return 0;
    if (interstitialValidClickNums[position] == -1)
      interstitialValidClickNums[position] = DebugLog.getInt("TotalInterstitialAdValidClickNum" + position);
    return interstitialValidClickNums[position];
  }

  public static void incrementInterstitialClickNum()
  {
    totalInterstitialAdClickNum = getInterstitialClickNum();
    totalInterstitialAdClickNum += 1;
    DebugLog.putInt("TotalInterstitialAdClickNum", totalInterstitialAdClickNum);
  }

  public static int getInterstitialClickNum()
  {
    if (totalInterstitialAdClickNum == -1)
      totalInterstitialAdClickNum = DebugLog.getInt("TotalInterstitialAdClickNum");
    return totalInterstitialAdClickNum;
  }

  /**
   * Same slot rules and per-position keys as the valid-click counter, under the
   * TotalInterstitialAdClickNum prefix.
   */
  public static void incrementInterstitialClickAt(int position)
  {
    if ((position < slotZero) || (position > slotThree))
      return;
    interstitialClickNums[position] = getInterstitialClickAt(position);
    interstitialClickNums[position] += 1;
    DebugLog.putInt("TotalInterstitialAdClickNum" + position, interstitialClickNums[position]);
  }

  private static int getInterstitialClickAt(int position)
  {
    if ((position < slotZero) || (position > slotThree))
      return 0;
    if (interstitialClickNums[position] == -1)
      interstitialClickNums[position] = DebugLog.getInt("TotalInterstitialAdClickNum" + position);
    return interstitialClickNums[position];
  }

  /**
   * Per-level click counts live only in storage, under keys like "7LevelAdClick". reportEvent for
   * level 8 reads this key and clears it.
   */
  public static void incrementLevelAdClick(int levelIndex)
  {
    int adClickNum = getLevelAdClick(levelIndex);
    adClickNum++;
    setLevelAdClick(levelIndex, adClickNum);
  }

  private static void setLevelAdClick(int levelIndex, int clickNum)
  {
    DebugLog.putInt(levelIndex + "LevelAdClick", clickNum);
  }

  private static int getLevelAdClick(int levelIndex)
  {
    return DebugLog.getInt(levelIndex + "LevelAdClick");
  }

  /**
   * Only raises the stored maximum; a lower or equal level is ignored.
   */
  public static void setCurMaxLevel(int level)
  {
    if (level > getCurMaxLevel())
    {
      curMaxLevel = level;
      DebugLog.putInt("CurMaxLevel", curMaxLevel);
    }
  }

  public static int getCurMaxLevel()
  {
    if (curMaxLevel == -1)
      curMaxLevel = DebugLog.getInt("CurMaxLevel");
    return curMaxLevel;
  }

  public static void setCurLevel(int level)
  {
    curLevel = level;
    DebugLog.putInt("CurLevel", curLevel);
  }

  public static int getCurLevel()
  {
    if (curLevel == -1)
      curLevel = DebugLog.getInt("CurLevel");
    return curLevel;
  }

  /**
   * Has no effect on reports until applyGroup is called.
   */
  public static void setGroup(int value)
  {
    group = value;
  }

  // Writes the group into levelCounters: the group's slot is 1, the others 0
  public static void applyGroup()
  {
    // Group 3 sets index 2 to 1. A group of 0, or one above 10, leaves every flag at 0.
    for (int i = 0; i < levelCounters.length; i++)
      levelCounters[i] = (i + 1 == group) ? 1 : 0;
  }

  /**
   * Out-of-range indices are ignored. The value replaces the slot rather than adding to it, and it
   * is not saved, so it lasts only for this process.
   */
  public static void trackIntEvent(int index, int value)
  {
    if ((index < 0) || (index >= statCounters.length))
      return;
    statCounters[index] = value;
  }
}

/*
 * Chooses the analytics app key and secret and the channel name, then starts the analytics SDK
 * with them. init reads any cached selection from shared preferences. If none is cached, it picks
 * one by device country, by weighted random choice, or by the install-referrer pid, as a string
 * resource directs, and caches the result. The channel comes from preferences, an override, the
 * referrer or a default, and is saved when the SDK starts. All state is static, and the other
 * methods rely on the activity that init stores.
 */
package com.belmevia;

import android.app.Activity;
import android.content.res.Resources;

import com.app.res.StringRes;
import com.common.util.DebugLog;

import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渠道核心:根据配置,自动选取appKey
 */
public final class ChannelManager {
    public static int sendMode = 0;
    private static Activity activity = null;
    /**
     * Last-resort channel name, passed to the SDK when nothing is saved, no override is set and
     * the referrer yields no pid.
     */
    private static String defaultChannel = "Other";
    /**
     * When non-empty, init uses this name instead of the referrer-derived channel, and
     * detectChannel does nothing.
     */
    private static String channelOverride = "";
    /**
     * Used as the preference name under which the selected app key is cached when no CurAppKey
     * preference exists; the default secret below plays the same role for the secret.
     */
    private static String defaultAppKey = "um_appKey(new)";
    private static String defaultAppSecret = "um_appSecret(new)";
    private static String appKey = "";
    private static String appSecret = "";
    /**
     * The key and secret actually handed to the SDK; they are cached in preferences under the
     * names held in appKey and appSecret, so later launches skip the selection.
     */
    private static String activeAppKey = "";
    private static String activeAppSecret = "";
    private static String prefsName = "Cocos2dxPrefsFiles";
    private static boolean initialized = false;
    /**
     * In-memory copy of the saved channel; empty means it has not been read or set yet.
     */
    private static String channel = "";

    /**
     * 初始化
     */
    public static void init(Activity act) {
        String str;
        activity = act;
        // CurAppKey and CurAppSecret, when present, replace the default preference names, so the
        // cached selection is looked up under a different entry.
        appKey = DebugLog.getPrefString(activity, prefsName, "CurAppKey");
        if (appKey.equals(""))
            appKey = defaultAppKey;
        appSecret = DebugLog.getPrefString(activity, prefsName, "CurAppSecret");
        if (appSecret.equals(""))
            appSecret = defaultAppSecret;
        // A non-empty cached key means an earlier run already made a selection, so the
        // resource-driven selection below is skipped.
        activeAppKey = DebugLog.getPrefString(activity, prefsName, appKey);
        activeAppSecret = DebugLog.getPrefString(activity, prefsName, appSecret);
        if (activeAppKey.equals("")) {

            // Any failure other than a JSON error, such as a missing resource, is swallowed by the
            // outer catch and leaves activeAppKey empty; the SDK is still started below.
            try {
                Resources resources = act.getResources();
                // um_type picks the strategy: country, weight or channel; any other value leaves
                // activeAppKey empty.
                str = resources.getString(StringRes.um_type);
                if (str.equals("country")) {
                    try {
                        // Example: device country US looks up keys.US; if that entry has no
                        // appKey, the default entry supplies both values.
                        String countryStr = Locale.getDefault().getCountry();
                        str = resources.getString(StringRes.um_country_list);
                        JSONObject keys = new JSONObject(str);
                        JSONObject countryKeys = DebugLog.getObject(keys, countryStr);
                        activeAppKey = DebugLog.getObjectString(countryKeys, "appKey");
                        activeAppSecret = DebugLog.getObjectString(countryKeys, "appSecret");
                        if (activeAppKey.equals("")) {
                            JSONObject defaultKeys = DebugLog.getObject(keys, "default");
                            activeAppKey = DebugLog.getObjectString(defaultKeys, "appKey");
                            activeAppSecret = DebugLog.getObjectString(defaultKeys, "appSecret");
                        }
                        // Caching right after selection keeps the choice stable across launches
                        // even if the locale later changes.
                        DebugLog.putPrefString(activity, prefsName, appKey, activeAppKey);
                        DebugLog.putPrefString(activity, prefsName, appSecret,
                                activeAppSecret);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (str.equals("weight")) {
                    initByWeight();
                } else if (str.equals("channel")) {
                    try {
                        // The pid parsed from the stored install referrer selects the entry; for
                        // example, tapjoy looks up keys.tapjoy, falling back to default.
                        String pidName = ReferrerReceiver.pidOfTrack(act);
                        str = resources.getString(StringRes.um_channel_list);
                        JSONObject keys = new JSONObject(str);
                        JSONObject pidKeys = DebugLog.getObject(keys,pidName);
                        activeAppKey = DebugLog.getObjectString(pidKeys, "appKey");
                        activeAppSecret = DebugLog.getObjectString(pidKeys, "appSecret");
                        if (activeAppKey.equals("")) {
                            JSONObject defaultKeys = DebugLog.getObject(keys,"default");
                            activeAppKey = DebugLog.getObjectString(defaultKeys, "appKey");
                            activeAppSecret = DebugLog.getObjectString(defaultKeys, "appSecret");
                        }
                        DebugLog.putPrefString(activity, prefsName, appKey, activeAppKey);
                        DebugLog.putPrefString(activity, prefsName, appSecret,
                                activeAppSecret);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }

            } catch (Exception e) {
            }
        }
        // Channel priority is a previously saved channel, then channelOverride, then the referrer
        // pid, then defaultChannel; initSdk saves whichever wins, so the first launch fixes it for
        // later runs.
        String saveChannel = getChannel();
        if (saveChannel.equals("")) {
            if (!channelOverride.equals("")) {
                DebugLog.log();
                initSdk(activeAppKey, channelOverride);
            } else {
                DebugLog.log();
                String referrerChannel = ReferrerReceiver.pidOfTrack(act);
                if (referrerChannel.equals("")) {
                    DebugLog.log();
                    DebugLog.log();
                    initSdk(activeAppKey, defaultChannel);
                } else {
                    DebugLog.log();
                    initSdk(activeAppKey, referrerChannel);
                }
            }
        } else {
            DebugLog.log();
            initSdk(activeAppKey,saveChannel);
        }
        DebugLog.log();
    }

    public static void enableDebug() {
        DebugLog.debug = true;
    }

    /**
     * Must follow init, because it forwards the activity stored there; the other SDK forwarding
     * methods below do the same.
     */
    public static void onResume() {
        com.stats.core.agent.AnalyticsAgent.onResume(activity);
    }

    /**
     * 初始化统计SDK
     */
    private static void initSdk(String key, String channelName) {
        // Saving before starting means getChannel already returns the new name while the SDK
        // starts.
        saveChannel(channelName);
        initialized = true;
        // attach is called before start, which receives a config built from the chosen key and
        // channel.
        com.stats.core.agent.AnalyticsAgent.attach(activity);
        com.stats.core.agent.AnalyticsAgent.start(new com.stats.core.AnalyticsConfig(activity, key, channelName));
        DebugLog.log();
    }

    public static void onPause() {
        com.stats.core.agent.AnalyticsAgent.onPause(activity);
    }

    /**
     * 事件统计
     */
    public static void trackEvent(String eventId) {
        com.stats.core.agent.AnalyticsAgent.onEvent(activity, eventId);
    }

    /**
     * 带参数的事件统计
     */
    public static void trackEvent(String eventId, Map params) {
        com.stats.core.agent.AnalyticsAgent.onEventWithMap(activity, eventId, params);
    }

    public static void startPage(String pageName) {
        com.stats.core.agent.AnalyticsAgent.onPageStart(pageName);
    }

    public static void endPage(String pageName) {
        com.stats.core.agent.AnalyticsAgent.onPageEnd(pageName);
    }

    public static void flush() {
        com.stats.core.agent.AnalyticsAgent.flush();
    }

    public static void setSendPolicy(int sendPolicy) {
        com.stats.core.agent.AnalyticsAgent.setSendPolicy(sendPolicy);
    }

    /**
     * 按权重选取appKey
     */
    private static void initByWeight() {
        try {
            // Reads three parallel arrays from um_weight_list; entry i of appKey and appSecret
            // pairs with weight i, and the weight array's length sets how many candidates there
            // are.
            Resources resources = activity.getResources();
            String str = resources.getString(StringRes.um_weight_list);
            JSONObject key = new JSONObject(str);
            JSONArray appKeyArray = DebugLog.getArray(key, "appKey");
            JSONArray appSecretArray = DebugLog.getArray(key, "appSecret");
            JSONArray weightArray = DebugLog.getArray(key, "weight");
            int[] weights = new int[weightArray.length()];
            String[] arrayOfAppKey = new String[weightArray.length()];
            String[] arrayOfAppSecret = new String[weightArray.length()];
            for (int i = 0; i < weightArray.length(); i++) {
                weights[i] = DebugLog.getArrayInt(weightArray, i);
                arrayOfAppKey[i] = DebugLog.getArrayString(appKeyArray, i);
                arrayOfAppSecret[i] = DebugLog.getArrayString(appSecretArray, i);
            }
            // The chosen index selects both key and secret; for example, weights [3,1] yielding
            // index 1 picks the second key and the second secret.
            int index = DebugLog.pickWeightedIndex(weights);
            activeAppKey = arrayOfAppKey[index];
            activeAppSecret = arrayOfAppSecret[index];
            DebugLog.putPrefString(activity, prefsName, appKey, activeAppKey);
            DebugLog.putPrefString(activity, prefsName, appSecret, activeAppSecret);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取保存的渠道
     */
    public static String getChannel() {
        // Preferences are read only while the cached value is empty, so a saved channel is loaded
        // once and then served from memory.
        if (channel.equals(""))
            channel = DebugLog.getPrefString(activity, prefsName, "um_channel");
        return channel;
    }

    private static void saveChannel(String newChannel) {
        channel = newChannel;
        // Updates memory and preferences together, so later getChannel calls and later launches
        // agree.
        DebugLog.putPrefString(activity, prefsName, "um_channel", newChannel);
    }

    public static void detectChannel() {
        // Does nothing when an override is set or the referrer has no pid, so an existing channel
        // is kept in those cases.
        if (channelOverride.equals("")) {
            String referrerChannel = ReferrerReceiver.pidOfTrack(activity);
            if (!referrerChannel.equals(""))
                saveChannel(referrerChannel);
        }
    }
}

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
    private static String defaultChannel = "Other";
    private static String channelOverride = "";
    private static String defaultAppKey = "um_appKey(new)";
    private static String defaultAppSecret = "um_appSecret(new)";
    private static String appKey = "";
    private static String appSecret = "";
    private static String activeAppKey = "";
    private static String activeAppSecret = "";
    private static String prefsName = "Cocos2dxPrefsFiles";
    private static boolean initialized = false;
    private static String channel = "";

    /**
     * 初始化
     */
    public static void init(Activity act) {
        String str;
        activity = act;
        appKey = DebugLog.getPrefString(activity, prefsName, "CurAppKey");
        if (appKey.equals(""))
            appKey = defaultAppKey;
        appSecret = DebugLog.getPrefString(activity, prefsName, "CurAppSecret");
        if (appSecret.equals(""))
            appSecret = defaultAppSecret;
        activeAppKey = DebugLog.getPrefString(activity, prefsName, appKey);
        activeAppSecret = DebugLog.getPrefString(activity, prefsName, appSecret);
        if (activeAppKey.equals("")) {

            try {
                Resources resources = act.getResources();
                str = resources.getString(StringRes.um_type);
                if (str.equals("country")) {
                    try {
                        String countryStr = Locale.getDefault().getCountry();
                        str = resources.getString(StringRes.um_country_list);
                        JSONObject keys = new JSONObject(str);
                        JSONObject jSONObject_1 = DebugLog.getObject(keys, countryStr);
                        activeAppKey = DebugLog.getObjectString(jSONObject_1, "appKey");
                        activeAppSecret = DebugLog.getObjectString(jSONObject_1, "appSecret");
                        if (activeAppKey.equals("")) {
                            JSONObject jSONObject_2 = DebugLog.getObject(keys, "default");
                            activeAppKey = DebugLog.getObjectString(jSONObject_2, "appKey");
                            activeAppSecret = DebugLog.getObjectString(jSONObject_2, "appSecret");
                        }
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
                        String pidName = ReferrerReceiver.pidOfTrack(act);
                        str = resources.getString(StringRes.um_channel_list);
                        JSONObject keys = new JSONObject(str);
                        JSONObject jSONObject_1 = DebugLog.getObject(keys,pidName);
                        activeAppKey = DebugLog.getObjectString(jSONObject_1, "appKey");
                        activeAppSecret = DebugLog.getObjectString(jSONObject_1, "appSecret");
                        if (activeAppKey.equals("")) {
                            JSONObject jSONObject_2 = DebugLog.getObject(keys,"default");
                            activeAppKey = DebugLog.getObjectString(jSONObject_2, "appKey");
                            activeAppSecret = DebugLog.getObjectString(jSONObject_2, "appSecret");
                        }
                        DebugLog.putPrefString(activity, prefsName, appKey, activeAppKey);
                        DebugLog.putPrefString(activity, prefsName, appSecret,
                                activeAppSecret);
                        new StringBuilder("mAppKey:").append(activeAppKey);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }

            } catch (Exception e) {
            }
        }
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
        new StringBuilder("init:").append(activeAppKey);
        DebugLog.log();
    }

    public static void enableDebug() {
        DebugLog.debug = true;
    }

    public static void onResume() {
        com.stats.core.agent.AnalyticsAgent.onResume(activity);
    }

    /**
     * 初始化统计SDK
     */
    private static void initSdk(String paramString1, String paramString2) {
        saveChannel(paramString2);
        initialized = true;
        com.stats.core.agent.AnalyticsAgent.attach(activity);
        com.stats.core.agent.AnalyticsAgent.start(new com.stats.core.AnalyticsConfig(activity, paramString1, paramString2));
        new StringBuilder("um\u521d\u59cb\u5316\u5b8c\u6210id:").append(paramString1).append("\u6e20\u9053:").append(paramString2);
        DebugLog.log();
    }

    public static void onPause() {
        com.stats.core.agent.AnalyticsAgent.onPause(activity);
    }

    /**
     * 事件统计
     * @param paramString
     */
    public static void trackEvent(String paramString) {
        com.stats.core.agent.AnalyticsAgent.onEvent(activity, paramString);
    }

    /**
     * 带参数的事件统计
     */
    public static void trackEvent(String paramString, Map paramMap) {
        com.stats.core.agent.AnalyticsAgent.onEventWithMap(activity, paramString, paramMap);
    }

    public static void startPage(String paramString) {
        com.stats.core.agent.AnalyticsAgent.onPageStart(paramString);
    }

    public static void endPage(String paramString) {
        com.stats.core.agent.AnalyticsAgent.onPageEnd(paramString);
    }

    public static void flush() {
        com.stats.core.agent.AnalyticsAgent.flush();
    }

    public static void setSendPolicy(int paramSendPolicy) {
        com.stats.core.agent.AnalyticsAgent.setSendPolicy(paramSendPolicy);
    }

    /**
     * 按权重选取appKey
     */
    private static void initByWeight() {
        try {
            Resources resources = activity.getResources();
            String str = resources.getString(StringRes.um_weight_list);
            JSONObject key = new JSONObject(str);
            JSONArray appKeyArray = DebugLog.getArray(key, "appKey");
            JSONArray appSecretArray = DebugLog.getArray(key, "appSecret");
            JSONArray weightArray = DebugLog.getArray(key, "weight");
            int[] arrayOfInt = new int[weightArray.length()];
            String[] arrayOfAppKey = new String[weightArray.length()];
            String[] arrayOfAppSecret = new String[weightArray.length()];
            for (int i = 0; i < weightArray.length(); i++) {
                arrayOfInt[i] = DebugLog.getArrayInt(weightArray, i);
                arrayOfAppKey[i] = DebugLog.getArrayString(appKeyArray, i);
                arrayOfAppSecret[i] = DebugLog.getArrayString(appSecretArray, i);
            }
            int j = DebugLog.pickWeightedIndex(arrayOfInt);
            activeAppKey = arrayOfAppKey[j];
            activeAppSecret = arrayOfAppSecret[j];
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
        if (channel.equals(""))
            channel = DebugLog.getPrefString(activity, prefsName, "um_channel");
        return channel;
    }

    private static void saveChannel(String newChannel) {
        channel = newChannel;
        DebugLog.putPrefString(activity, prefsName, "um_channel", newChannel);
    }

    public static void detectChannel() {
        if (channelOverride.equals("")) {
            String referrerChannel = ReferrerReceiver.pidOfTrack(activity);
            if (!referrerChannel.equals(""))
                saveChannel(referrerChannel);
        }
    }
}

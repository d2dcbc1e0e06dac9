/*
 * Receives the install-referrer broadcast and stores the referrer string once, in the same
 * preferences file that ChannelManager uses. Storing it refreshes the tracker's channel when that
 * is enabled, and sends a background report to a gateway through ReferrerReporter. pidOfTrack
 * turns the stored referrer into a short traffic-source name, which ChannelManager uses for key
 * and channel selection and isOfferWallRef uses for matching. String, URL and package helpers
 * support building and sending the report.
 */
package com.belmevia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class ReferrerReceiver extends BroadcastReceiver {
    private static String mUrlAddress = "http://analytics.example/gateway.php";
    /**
     * When true, isOfferWallRef reports true regardless of the referrer.
     */
    public static boolean mIsOfferWallTest = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the first referrer is kept: once a channel string is stored, later broadcasts are
        // ignored.
        if ((intent.getAction().equals("com.android.vending.INSTALL_REFERRER")) && (getReferrerChannel(context).equals(""))) {
            String str = intent.getStringExtra("referrer");
            putReferrerChannel(context, str);
            // Flag d limits the receive event to one report per install, and a missing referrer is
            // sent as the text null.
            if (!FlagStore.isFlagSet(context, "d")) {
                Map eventParams = new HashMap();
                if (TextUtils.isEmpty(str)) {
                    eventParams.put("referrer", "null");
                } else {
                    eventParams.put("referrer", str);
                }
                com.stats.core.EventReporter.onEvent(context, "DJDBroadcastReceive", eventParams);
                FlagStore.setFlag(context, "d");
            }
        }
    }

    public static void setOfferWallTest(boolean enabled) {
        mIsOfferWallTest = enabled;
    }

    public static void putReferrerChannel(Context context, String channel) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Cocos2dxPrefsFiles", Context.MODE_PRIVATE).edit();
        editor.putString("um_ReferrerChannel", channel);
        // commit writes synchronously, so detectChannel below already sees the new referrer.
        editor.commit();
        // When the tracker is enabled, it is given the refreshed channel and then reinitialised.
        if (com.sdk.tracking.Tracker.enabled) {
            ChannelManager.detectChannel();
            com.sdk.tracking.Tracker.setChannel(ChannelManager.getChannel());
            com.sdk.tracking.Tracker.reinit();
        }
        // The report runs on its own thread because it does network I/O, and onReceive runs on the
        // main thread.
        new Thread(new ReferrerReporter(getLanguage(), getVersionCode(context), channel, context.getPackageName())).start();
    }

    public static String getReferrerChannel(Context context) {
        return context.getSharedPreferences("Cocos2dxPrefsFiles", Context.MODE_PRIVATE).getString("um_ReferrerChannel", "");
    }

    /**
     * Returns the text after beginStr up to endStr, or to the end when endStr is empty; for
     * example, targetStr a=1&b=2 with beginStr a= and endStr & gives 1. Returns empty when either
     * marker is absent.
     */
    public static String subStringFromRge(String targetStr, String beginStr, String endStr) {
        String result = "";
        int i = targetStr.indexOf(beginStr);
        if (i != -1) {
            i = i + beginStr.length();
            if (!endStr.equals("")) {
                int end = targetStr.indexOf(endStr, i);
                if (end != -1) {
                    result = targetStr.substring(i, end);
                }
            } else {
                result = targetStr.substring(i);
            }
        }
        return result;
    }

    /**
     * Returns result when marker occurs anywhere in text, otherwise an empty string.
     */
    public static String subStringFromFind(String text, String marker, String result) {
        return text.indexOf(marker) == -1 ? "" : result;
    }

    public static String getUrlFromParameter(int act, JSONObject data) {
        // The report.gateway system property replaces the default gateway; act 104 yields a query
        // of the form ?act=104&data=[{...}]&test=1.
        return System.getProperty("report.gateway", mUrlAddress) + "?act=" + act + "&data=" + "[" + data.toString() + "]" + "&test=" + 1;
    }

    public static InputStream getInputStreamFromUrl(String urlStr) {
        // Returns null when the URL is malformed or the connection fails; the caller owns the
        // returned stream and must close it.
        InputStream inputStream = null;
        try {
            URL url = new URL(urlStr);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setDoInput(true);
            urlConnection.connect();
            inputStream = urlConnection.getInputStream();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inputStream;
    }

    // Extracts the traffic source from the stored referrer
    public static String pidOfTrack(Context context) {
        String refChannel = getReferrerChannel(context);
        // Splits on ? and &, takes the first pid value, and keeps the part before its first
        // underscore; for example, a=1&pid=tapjoy_int gives tapjoy.
        String[] strings = refChannel.split("[?&]");
        String pid = "";
        for (int i = 0; i < strings.length; i++) {
            String[] split = strings[i].split("=");
            if (split.length > 1 && split[0].equals("pid")) {
                String[] parts = split[1].split("_");
                pid = parts.length > 0 ? parts[0] : "";
                break;
            }
        }
        // Each fallback applies only while pid is still empty, so the first matching marker wins
        // and its marker name becomes the pid.
        if (pid.equals("")) {
            pid = subStringFromFind(refChannel, "mat_click_id", "mat_click_id");
        }
        if (pid.equals("")) {
            pid = subStringFromFind(refChannel, "adsplayload=CAE", "adsplayload");
        }
        if (pid.equals("")) {
            pid = subStringFromFind(refChannel, "campaigntype=a&network=", "campaigntype=a");
        }
        return pid;
    }

    public static Boolean isOfferWallRef(Context context) {
        if (mIsOfferWallTest) {
            return true;
        } else {
            String pid = pidOfTrack(context);
            // The comparison is exact and case-sensitive against the pid from pidOfTrack.
            String[] supportList = {"supersonicads", "tapjoy", "sponsorpay"};
            for (int i = 0; i < supportList.length; i++) {
                if (pid.equals(supportList[i])) {
                    return true;
                }
            }
            return false;
        }
    }

    public static int getVersionCode(Context context) {
        try {
            // A package that cannot be found yields version code 0.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}

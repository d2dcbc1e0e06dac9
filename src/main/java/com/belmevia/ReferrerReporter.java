/*
 * Sends one install-referrer report in the background: the constructor captures language, version
 * code, referrer and package name, and run builds a JSON payload and issues a GET to the gateway
 * with action 104.
 */
package com.belmevia;

import java.net.URLEncoder;

import org.json.JSONObject;

final class ReferrerReporter implements Runnable {
    final String language;
    final int versionCode;
    final String referrer;
    final String packageName;

    ReferrerReporter( String language, int versionCode, String referrer, String packageName) {
        this.language = language;
        this.versionCode = versionCode;
        this.referrer = referrer;
        this.packageName = packageName;
    }

    @Override
    public final void run() {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("language", language);
            jSONObject.put("versionCode", versionCode);
            // The referrer is URL-encoded as UTF-8 before being nested under info, next to
            // packname in the outer object.
            jSONObject.put("referrer", URLEncoder.encode(new String(referrer.getBytes(), "UTF-8"), "UTF-8"));
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("packname", packageName);
            jSONObject2.put("info", jSONObject);
            // Only the request matters; the response stream is closed unread, and any exception is
            // printed and dropped.
            ReferrerReceiver.getInputStreamFromUrl(ReferrerReceiver.getUrlFromParameter(104, jSONObject2)).close();
        } catch ( Exception e) {
            e.printStackTrace();
        }
    }
}

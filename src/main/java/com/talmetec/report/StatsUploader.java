/*
 * Sends one prepared event on a background thread. It wraps the arrays in a JSON object under the
 * keys p, f and g, plus h and r when they apply, turns it into a gateway URL and makes the
 * request, then closes the response without reading it. It reads StatsTracker.activity, so
 * onAppLaunch must have run first.
 */
package com.talmetec.report;

import com.common.util.DebugLog;

import org.json.JSONArray;
import org.json.JSONObject;

final class StatsUploader implements Runnable  // 统计数据上传线程
{ 
	  final JSONArray baseFields;      // 基础统计字段
	  final JSONArray metricFields;
	  final JSONArray deviceFields;
	  final int firstReport;
	  final int eventType;             // 事件类型
	  final String reportParam;
	  
  StatsUploader(JSONArray baseFields, JSONArray metricFields, JSONArray deviceFields, int firstReport, int eventType, String reportParam)
  {
    this.baseFields = baseFields;
    this.metricFields = metricFields;
    this.deviceFields = deviceFields;
    this.firstReport = firstReport;
    this.eventType = eventType;
    this.reportParam = reportParam;
  }

  @Override
  public final void run()
  {
    try
    {
      JSONObject payload = new JSONObject();
      payload.put("p", StatsTracker.activity.getPackageName());
      payload.put("f", this.baseFields);
      payload.put("g", this.metricFields);
      // Device fields are attached only when StatsTracker filled them, which happens on the
      // one-time send.
      if (this.deviceFields.length() > 0)
        payload.put("h", this.deviceFields);
      // The encoded extra text goes only with first reports of events other than start; start
      // events never carry it.
      if ((this.firstReport == 1) && (this.eventType != StatsTracker.eventStart))
        payload.put("r", this.reportParam);
      String url = GatewayUrls.buildRequestUrl(payload);
      DebugLog.log();
      GatewayUrls.openStream(url).close();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}

package com.talmetec.report;

import com.common.util.DebugLog;

import org.json.JSONArray;
import org.json.JSONObject;

final class StatsUploader implements Runnable  // 统计数据上传线程
{ 
	  final JSONArray baseFields;      // 基础统计字段
	  final JSONArray deviceFields;
	  final JSONArray extraFields;
	  final int resumeFlag;
	  final int eventType;             // 事件类型
	  final String reportParam;
	  
  StatsUploader(JSONArray j1, JSONArray j2, JSONArray j3, int eventType, int val3, String str)
  {
    this.baseFields = j1;
    this.deviceFields = j2;
    this.extraFields = j3;
    this.resumeFlag = eventType;
    this.eventType = val3;
    this.reportParam = str;
  }

  @Override
  public final void run()
  {
    try
    {
      JSONObject localJSONObject = new JSONObject();
      String packageName = StatsTracker.activity.getPackageName();
      localJSONObject.put("p", packageName);
      localJSONObject.put("f", this.baseFields);
      localJSONObject.put("g", this.deviceFields);
      if (this.extraFields.length() > 0)
        localJSONObject.put("h", this.extraFields);
      if ((this.resumeFlag == 1) && (this.eventType != StatsTracker.eventStart))
        localJSONObject.put("r", this.reportParam);
      String str = GatewayUrls.buildRequestUrl(localJSONObject);
      DebugLog.log();
      GatewayUrls.openStream(str).close();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}

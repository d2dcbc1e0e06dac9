/*
 * Turns a JSON payload into a gateway GET URL and opens it. buildRequestUrl picks the base URL:
 * the report.gateway system property if it is set, otherwise the primary or fallback gateway
 * depending on usePrimaryGateway, which starts false and is never changed here. openStream then
 * sends the request and hands back the response stream, or null on any failure.
 */
package com.talmetec.report;

import com.common.util.DebugLog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

import org.json.JSONObject;

public final class GatewayUrls
{
  private static boolean usePrimaryGateway;
  private static String primaryGatewayUrl = "http://analysis3.stats-gateway.example/appfloor/selfpush/gameframe/www/wwwroot/gateway.php";
  private static String fallbackGatewayUrl = "http://analysis2.stats-gateway.example/appfloor/selfpush/gameframe/www/wwwroot/gateway.php";
  private static Random random;
  
  static
  {
	  usePrimaryGateway = false;
	  random = new Random();
  }

  public static InputStream openStream(String url)
  {
    try
    {
      // The caller gets the raw stream and must close it; the connection is not disconnected here.
      HttpURLConnection connection = (HttpURLConnection)new URL(url).openConnection();
      connection.setRequestMethod("GET");
      connection.setDoInput(true);
      connection.connect();
      return connection.getInputStream();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // Any failure, including an error status thrown by getInputStream, ends here, so callers can
    // get null.
    return null;
  }

  public static String buildRequestUrl(JSONObject payload)
  {
    String fallbackCopy = null;
    String[] urlPool = new String[10];
    
    for (int idx = 0; idx < urlPool.length; idx++)
      urlPool[idx] = fallbackGatewayUrl;
    
    int randIdx = random.nextInt(urlPool.length);
    fallbackCopy = urlPool[randIdx];
    
    String targetUrl = System.getProperty("report.gateway", usePrimaryGateway ? primaryGatewayUrl : fallbackCopy);
    
    DebugLog.log();
    // The payload's JSON text goes between square brackets as the data parameter, between the
    // fixed act and test parameters.
    return targetUrl + "?act=203&data=[" + payload.toString() + "]&test=1";
  }
}

/*
 * Serves one connection at a time on a daemon thread, skips the headers, cuts act and data out of
 * the request line and queues them for next; a trailing &test= part is dropped from data, and any
 * failure is printed while listening goes on.
 */
package gateway;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the report gateway server, which can't be had: answers every
 * {@code gateway.php?act=...&data=...} GET on 127.0.0.1, prints act and data, and keeps them for
 * the caller. The app sends its JSON unescaped in the query, which com.sun.net.httpserver refuses
 * as a bad request line, so the request line is read off a plain socket.
 */
public final class ReportGateway {
  private final ServerSocket socket;
  private final BlockingQueue<String[]> received = new LinkedBlockingQueue<String[]>();

  private ReportGateway() throws Exception {
    socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
    Thread thread = new Thread(this::serve, "report-gateway");
    thread.setDaemon(true);
    thread.start();
  }

  /** Starts a gateway and points the app's report addresses (property report.gateway) at it. */
  public static ReportGateway start() throws Exception {
    ReportGateway gateway = new ReportGateway();
    System.setProperty("report.gateway", gateway.url());
    return gateway;
  }

  public String url() {
    return "http://127.0.0.1:" + socket.getLocalPort() + "/gateway.php";
  }

  /** The next request's {act, data}, waiting up to the given milliseconds; null if none came. */
  public String[] next(long millis) throws InterruptedException {
    return received.poll(millis, TimeUnit.MILLISECONDS);
  }

  private void serve() {
    while (!socket.isClosed()) {
      try (Socket client = socket.accept()) {
        BufferedReader in = new BufferedReader(
            new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
        String requestLine = in.readLine();
        for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
        }
        String target = requestLine.split(" ")[1];
        String query = target.substring(target.indexOf('?') + 1);
        String act = query.substring(query.indexOf("act=") + 4, query.indexOf('&'));
        int dataEnd = query.lastIndexOf("&test=");
        String data = query.substring(query.indexOf("data=") + 5,
            dataEnd < 0 ? query.length() : dataEnd);
        System.out.println("gateway received act=" + act + " data=" + data);
        received.add(new String[] {act, data});
        OutputStream out = client.getOutputStream();
        out.write("HTTP/1.1 200 OK\r\nContent-Length: 2\r\nConnection: close\r\n\r\nok"
            .getBytes(StandardCharsets.UTF_8));
        out.flush();
      } catch (Exception e) {
        if (!socket.isClosed()) {
          e.printStackTrace();
        }
      }
    }
  }
}

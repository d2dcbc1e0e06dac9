/*
 * Copies an input stream into an output stream through GZIP compression, in 4096-byte reads until
 * end of stream.
 */
package com.common.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * GZIP-compresses a stream into another.
 */
public final class StreamCodec {
  public static void encode(InputStream in, OutputStream out) throws IOException {
    GZIPOutputStream gzip = new GZIPOutputStream(out);
    byte[] buffer = new byte[4096];
    for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
      gzip.write(buffer, 0, n);
    }
    // finish writes the GZIP trailer without closing out; neither stream is closed here, so the
    // caller still owns both.
    gzip.finish();
  }
}

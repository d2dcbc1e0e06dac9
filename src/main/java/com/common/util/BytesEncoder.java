/*
 * Base64 with NO_WRAP, so the whole result stays on one line with no inserted line breaks.
 */
package com.common.util;

import android.util.Base64;

/**
 * Turns bytes into Base64 text for the report fields.
 */
public final class BytesEncoder {
  public String encode(byte[] bytes) {
    return Base64.encodeToString(bytes, Base64.NO_WRAP);
  }
}

/*
 * Passes the text and a Base64-built key to a.b, and decryptString then Base64-decodes that result
 * into a String.
 */
package com.ta.utdid2.device;

import android.text.TextUtils;
import android.util.Base64;

import com.ta.utdid2.b.a.a;

public final class DeviceStringCodec {
  private String key = "";

  public DeviceStringCodec()
  {
    this.key = Base64.encodeToString(this.key.getBytes(), Base64.DEFAULT);
  }

  public final String decrypt(String encrypted)
  {
    return a.b(this.key, encrypted);
  }

  public final String decryptString(String encrypted)
  {
    String decrypted = decrypt(encrypted);

    // Null or empty results, and results that are not valid Base64 (decode throws
    // IllegalArgumentException), all return null. Decoded bytes use the platform default charset.
    if (!TextUtils.isEmpty(decrypted)) {
      try {
        return new String(Base64.decode(decrypted, Base64.DEFAULT));
      }
      catch (IllegalArgumentException ex) {
      }
    }
    return null;
  }
}

package com.ta.utdid2.device;

import com.ta.utdid2.b.a.a;
import com.ta.utdid2.b.a.b;
import com.ta.utdid2.b.a.h;

public final class DeviceStringCodec {
  private String key = "";

  public DeviceStringCodec()
  {
    this.key = b.a(this.key.getBytes(), 0);
  }

  public final String decrypt(String encrypted)
  {
    return a.b(this.key, encrypted);
  }

  public final String decryptString(String encrypted)
  {
    String key = decrypt(encrypted);
    byte[] value = null;

    if (!h.a(key)) {
      try {
        byte[] buffer = b.a(key);
        value = buffer;

        return new String(value);
      }
      catch (IllegalArgumentException ex) {
      }
    }
    return null;
  }
}

/*
 * Wraps the static helpers a.a and a.b with a key that the constructor builds by Base64-encoding
 * the key field's bytes without line breaks.
 */
package com.ta.utdid2.device;

import android.util.Base64;

import com.ta.utdid2.b.a.a;

import java.util.Random;

public final class DeviceCipher {
	  private static Random random = new Random();
	  private String key = "";

	  public DeviceCipher()
	  {
	    this.key = Base64.encodeToString(this.key.getBytes(), Base64.NO_WRAP);
	  }

	  public final String encryptBytes(byte[] content)
	  {
	    // The bytes are Base64-encoded first, so a.a receives text in every method.
	    return a.a(this.key, Base64.encodeToString(content, Base64.NO_WRAP));
	  }

	  public final String encrypt(String text)
	  {
	    return a.a(this.key, text);
	  }

	  public final String decrypt(String text)
	  {
	    return a.b(this.key, text);
	  }
	}

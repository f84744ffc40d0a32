package com.ta.utdid2.device;

import com.ta.utdid2.b.a.a;
import com.ta.utdid2.b.a.b;

import java.util.Random;

public final class DeviceCipher {
	  private static Random random = new Random();
	  private String key = "";

	  public DeviceCipher()
	  {
	    this.key = b.a(this.key.getBytes(), 2);
	  }

	  public final String encryptBytes(byte[] content)
	  {
	    String text2 = b.a(content, 2);
	    return a.a(this.key, text2);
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

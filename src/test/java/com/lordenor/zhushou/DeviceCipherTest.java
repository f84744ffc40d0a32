/*
 * Round-trips text through DeviceCipher, and expects DeviceStringCodec to return null rather than
 * throw for input that is not its cipher text.
 */
package com.lordenor.zhushou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ta.utdid2.device.DeviceCipher;
import com.ta.utdid2.device.DeviceStringCodec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class DeviceCipherTest {

	@Test
	public void decryptsWhatItEncrypts() {
		DeviceCipher cipher = new DeviceCipher();
		assertEquals("设备 id: 8615", cipher.decrypt(cipher.encrypt("设备 id: 8615")));
		// A separate DeviceStringCodec instance must read what DeviceCipher sealed from UTF-8
		// bytes.
		String sealed = cipher.encryptBytes("utdid".getBytes(StandardCharsets.UTF_8));
		assertEquals("utdid", new DeviceStringCodec().decryptString(sealed));
	}

	@Test
	public void textThatIsNotCipherTextGivesNull() {
		assertNull(new DeviceStringCodec().decryptString("bm90IGNpcGhlciB0ZXh0IGF0IGFsbA=="));
		// "%%%" is not Base64 at all, while the string above is Base64-shaped; both must give
		// null.
		assertNull(new DeviceStringCodec().decryptString("%%%"));
	}
}

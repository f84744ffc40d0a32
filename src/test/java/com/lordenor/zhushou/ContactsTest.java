/*
 * Checks contact import end to end: a page call fetches numbers from the site server, the app adds
 * them as phone rows and reports back, and a clear call removes only those rows. Contacts
 * permissions are granted per test, so the test that grants none sees the refusal toast and no
 * list request.
 */
package com.lordenor.zhushou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ContactsTest extends AppTest {

	/**
	 * Reads the number of every phone-type data row, sorted as text, so "10086" comes before the
	 * 138 numbers, which is the order the expected lists use.
	 */
	private List<String> numbers(ContentResolver resolver) {
		List<String> list = new ArrayList<String>();
		Cursor c = resolver.query(Data.CONTENT_URI, new String[] { Phone.NUMBER }, Data.MIMETYPE + " = ?",
				new String[] { Phone.CONTENT_ITEM_TYPE }, Phone.NUMBER);
		while (c.moveToNext()) {
			list.add(c.getString(0));
		}
		c.close();
		return list;
	}

	private void grant() {
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
				Manifest.permission.WRITE_CONTACTS);
	}

	@Test
	public void importsTheSiteNumbersThenClearsOnlyThose() throws Exception {
		grant();
		// Registered under the contacts authority so the app's ContactsContract calls reach
		// ContactsStore's SQLite tables.
		Robolectric.setupContentProvider(ContactsStore.class, ContactsContract.AUTHORITY);
		ContentResolver resolver = activity.getContentResolver();
		ContentValues own = new ContentValues();
		// The raw contact is inserted with no values only to get an id. Its phone row is a number
		// the user already had, which the clear must keep.
		own.put(Data.RAW_CONTACT_ID, resolver.insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues()).getLastPathSegment());
		own.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
		own.put(Phone.NUMBER, "10086");
		resolver.insert(Data.CONTENT_URI, own);
		server.numbers = Arrays.asList("13800000001", "13800000002");

		client.GetMobileList(7, "1700000000");
		// "order1" is the server's first order id, taken by this test's single list request.
		until(() -> server.notices.contains("ImportNotify order1 success"));
		assertEquals(Arrays.asList("10086", "13800000001", "13800000002"), numbers(resolver));
		assertEquals("导入完成", toast());

		client.ClearImportData();
		// The page hears the count of removed rows, 2, while the 10086 row stays.
		until(() -> "javascript:App.ClearOver(\"2\")".equals(lastUrl()));
		assertEquals(Arrays.asList("10086"), numbers(resolver));
		assertEquals("成功清除2条数据", toast());
	}

	@Test
	public void rejectedListReachesThePage() throws Exception {
		grant();
		// With a different key the server's sign check on GetMobileList fails, and its SIGN_ERROR
		// answer must reach the page.
		server.signKey = "another key";
		client.GetMobileList(7, "1700000000");
		until(() -> "javascript:App.ImportError(\"SIGN_ERROR\")".equals(lastUrl()));
	}

	@Test
	public void withoutContactsPermissionNothingIsAsked() throws Exception {
		fromPage(() -> client.GetMobileList(7, "1700000000"));
		assertEquals("请先开启应用读取联系人权限", toast());
		// Cleared so the second toast check cannot pass on the first toast.
		ShadowToast.reset();
		fromPage(client::ClearImportData);
		assertEquals("请先开启应用读取联系人权限", toast());
		assertFalse(server.requests.toString().contains("GetMobileList"));
	}
}

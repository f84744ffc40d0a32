package com.lordenor.zhushou.util;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import com.lordenor.zhushou.NumberInfo;

import java.util.ArrayList;
import java.util.List;

/** 导入与清除联系人，导入的联系人以 SOURCE_ID 前缀标记 */
public class ContactsTool {
	private static final String MARK = "zhushou:";

	public static boolean isAddContacts(Context context) {
		return context.checkCallingOrSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
				&& context.checkCallingOrSelfPermission(Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED;
	}

	/** 每导入一条发送 77（arg1=总数），全部完成发送 78，失败发送 80 */
	public static void insertContacts(Context context, List<NumberInfo> list, Handler handler) {
		ContentResolver resolver = context.getContentResolver();
		try {
			for (NumberInfo info : list) {
				ContentValues values = new ContentValues();
				values.put(RawContacts.SOURCE_ID, MARK + info.id);
				long rawId = ContentUris.parseId(resolver.insert(RawContacts.CONTENT_URI, values));
				values = new ContentValues();
				values.put(Data.RAW_CONTACT_ID, rawId);
				values.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
				values.put(StructuredName.DISPLAY_NAME, info.numberString);
				resolver.insert(Data.CONTENT_URI, values);
				values = new ContentValues();
				values.put(Data.RAW_CONTACT_ID, rawId);
				values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
				values.put(Phone.NUMBER, info.numberString);
				values.put(Phone.TYPE, Phone.TYPE_MOBILE);
				resolver.insert(Data.CONTENT_URI, values);
				handler.sendMessage(handler.obtainMessage(77, list.size(), 0));
			}
			handler.sendEmptyMessage(78);
		} catch (Exception e) {
			TagUtil.TagDebug(e.toString());
			handler.sendEmptyMessage(80);
		}
	}

	/** 逐条删除导入的联系人，每删一条发送 79（arg1=已删除，arg2=总数），返回删除条数 */
	public static int deleteAllContacts(Context context, Handler handler) {
		ContentResolver resolver = context.getContentResolver();
		List<Long> ids = new ArrayList<Long>();
		Cursor cursor = resolver.query(RawContacts.CONTENT_URI, new String[] { RawContacts._ID },
				RawContacts.SOURCE_ID + " LIKE ?", new String[] { MARK + "%" }, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				ids.add(cursor.getLong(0));
			}
			cursor.close();
		}
		int deleted = 0;
		for (long id : ids) {
			Uri uri = ContentUris.withAppendedId(RawContacts.CONTENT_URI, id).buildUpon()
					.appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true").build();
			deleted += resolver.delete(uri, null, null);
			handler.sendMessage(handler.obtainMessage(79, deleted, ids.size()));
		}
		return deleted;
	}
}

package com.lordenor.zhushou.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lordenor.zhushou.AppApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class PhotoUtil {

	/** 按 2 的幂缩小，缩小后不小于 width*height */
	public static Bitmap createBitmap(String path, int width, int height) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		while (opts.outWidth / (sample * 2) >= width && opts.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opts);
	}

	/** 以 JPEG 写入应用的缓存目录 */
	public static File createFileFromBitmap(Bitmap bitmap) {
		File file = new File(AppApplication.getInstance().getCacheDir(), UUID.randomUUID().toString() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			TagUtil.TagDebug(e.toString());
		}
		return file;
	}
}

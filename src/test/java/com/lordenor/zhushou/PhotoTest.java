/*
 * Covers the page's upload and image viewer calls. A camera photo is written to the file the
 * capture intent names, checked against the minimum size asked for and uploaded to the server, and
 * the named JavaScript callback receives its URL. The viewer is driven with synthetic flings and
 * followed through the image requests it makes.
 */
package com.lordenor.zhushou;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.webkit.CookieManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

public class PhotoTest extends AppTest {

	/** The media store's scan, which Android asks for a camera's file output when the app targets an old SDK. */
	public static class MediaScan extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle scanned = new Bundle();
			scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return scanned;
		}

		@Override
		public boolean onCreate() {
			// Returning true marks the provider as started; the data methods below do nothing.
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Chooses the camera in the upload dialog and returns a width*height photo from it. */
	private void takePhoto(int width, int height) throws Exception {
		// Both are in place before the dialog item is clicked, because the click begins the camera
		// path.
		Robolectric.setupContentProvider(MediaScan.class, MediaStore.AUTHORITY);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// An all-black JPEG of the given size is written where the capture intent asked. The
		// result carries no data, so the app has to read that file.
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", new File(output.getPath()));
		shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
	}

	@Test
	public void cameraPhotoIsUploadedAndHandedToTheCallback() throws Exception {
		// The userid cookie feeds the server's upload sign, MD5(file size + "42" + key).
		CookieManager.getInstance().setCookie("http://m.fansapp.example", "userid=42");
		fromPage(() -> client.Upload("head", "onUploaded", 300, 200));
		takePhoto(1000, 800);
		// The URL ends in 1.jpg because the server's single counter, which it shares with list
		// orders, is first incremented here.
		until(() -> "javascript:onUploaded(\"http://m.fansapp.example/uploads/1.jpg\")".equals(lastUrl()));
	}

	@Test
	public void photoSmallerThanAskedIsRefused() throws Exception {
		// A 200*200 photo fails the 300*200 minimum on width, so a toast appears and no callback
		// reaches the page.
		client.Upload("head", "onUploaded", 300, 200);
		takePhoto(200, 200);
		assertEquals("请上传300*200以上大小的图片", ShadowToast.getTextOfLatestToast());
		shadowOf(activity.getMainLooper()).idle();
		assertEquals("http://m.fansapp.example", lastUrl());
	}

	private static void fling(Activity activity, float fromX, float toX) {
		// Down, a midway move and up come 10 ms apart at y = 300, so each fling here covers 500
		// pixels in 20 ms.
		long t = SystemClock.uptimeMillis();
		activity.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
		activity.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
		activity.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 300, 0));
	}

	@Test
	public void imageBrowserShowsTheImageAtIndexAndMovesOnFling() throws Exception {
		client.ImageBrower("http://m.fansapp.example/1.png,http://m.fansapp.example/2.png,http://m.fansapp.example/3.png", 1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		PhotoShowActivity photos = Robolectric.buildActivity(PhotoShowActivity.class, intent).setup().get();
		until(() -> server.requests.contains("/2.png"));
		fling(photos, 600, 100);
		until(() -> server.requests.contains("/3.png"));
		// From the third image, two right flings go back past the second, which was already
		// requested, to the first. That first image's request is the only new sign that the viewer
		// moved.
		fling(photos, 100, 600);
		fling(photos, 100, 600);
		until(() -> server.requests.contains("/1.png"));
	}
}

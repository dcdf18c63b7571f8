/*
 * Static image helpers: EXIF orientation lookup, loading and rotating a file's bitmap, JPEG
 * round-trip compression, writing JPEG files, resolving a gallery Uri to a file path, and rounding
 * corners. rotateBitmap loads through BitmapLoader, so it works on the sampled bitmap rather than
 * the full-resolution one. The other methods stand alone.
 */
package com.lordaria.client.share;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片处理：EXIF 旋转角度、旋转、压缩、保存、圆角
 */
public class ImageUtil {

	/**
	 * 读取照片 EXIF 中的旋转角度（0、90、180、270）；读不到时为 0
	 */
	public static int getRotationDegree(String path) {
		try {
			ExifInterface exif = new ExifInterface(path);
			// A missing orientation tag reads as ORIENTATION_NORMAL, and the default branch maps
			// it to 0; flipped orientations also land there.
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * 读取文件中的图片并顺时针旋转 degree 度
	 */
	public static Bitmap rotateBitmap(String path, int degree) {
		Bitmap bitmap = BitmapLoader.loadBitmap(path);
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		// createBitmap can return the same instance when the matrix changes nothing, as at 0
		// degrees, so the source is recycled only when a new bitmap was made.
		Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
		if (rotated != bitmap) {
			bitmap.recycle();
		}
		return rotated;
	}

	/**
	 * 以 JPEG 质量 80 压缩，返回压缩后的新位图
	 */
	public static Bitmap compress(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The returned bitmap keeps its dimensions but carries quality-80 JPEG artifacts; the
		// input bitmap is left untouched.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		byte[] data = out.toByteArray();
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	/**
	 * 以 JPEG 写入文件（覆盖），返回该文件
	 */
	public static File saveBitmap(Bitmap bitmap, File file) {
		try {
			// On IOException the stack trace is printed and the same File is still returned.
			FileOutputStream out = new FileOutputStream(file);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.flush();
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}

	/**
	 * 由相册返回的 Uri 得到图片文件路径
	 */
	public static String getPath(Uri uri, Activity activity) {
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null);
		// When the resolver gives no cursor, the Uri's own path is used.
		if (cursor == null) {
			return uri.getPath();
		}
		try {
			int column = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			// An empty cursor gives null; a missing DATA column makes getColumnIndexOrThrow throw
			// IllegalArgumentException.
			return cursor.moveToFirst() ? cursor.getString(column) : null;
		} finally {
			cursor.close();
		}
	}

	/**
	 * 圆角图片，radius 为圆角半径（px）
	 */
	public static Bitmap roundCorners(Bitmap bitmap, int radius) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		// The rounded rectangle is drawn first as a mask. SRC_IN then keeps bitmap pixels only
		// where the mask is opaque, which leaves the corners transparent in the ARGB_8888 output.
		canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}
}

/*
 * Copies the image at a given path into the public DCIM directory as a new JPEG, adds it to the
 * MediaStore and broadcasts a media scan for the file. saveFile returns true only when all three
 * steps complete. It returns false if decoding fails or yields null, if writing throws, or if the
 * MediaStore insert cannot find the file. getSystemPhotoPath supplies the target directory.
 */
package com.pingan.im.imlibrary.album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.fenralia.common.BaseActivity;
import com.melbetor.android.library.helper.ImageHelper;
import com.melbetor.android.library.util.DevUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveImage {

	/**
	 * The constructor casts its argument, so passing an Activity that is not a BaseActivity throws
	 * ClassCastException.
	 */
	BaseActivity activity;

	public SaveImage(Activity activity) {
		this.activity = (BaseActivity) activity;
	}

	/**
	 * Returns whether the image was written and registered, so the caller reports the outcome.
	 */
	public boolean saveFile(Context context, String absolutionPath) {
		Bitmap bm = null;
		ImageHelper imageHelper = ImageHelper.getInstance(context);
		String dir = getSystemPhotoPath();
		try {
			// Nothing is written when decoding fails, so a false result here leaves storage
			// untouched.
			bm = imageHelper.loadImage(absolutionPath);
			if (null == bm) {
				// Called from a background thread by the fragment's save path; the fragment shows
				// the refusal on the main thread.
				return false;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		File path = new File(dir);
		if (!path.exists()) {
			path.mkdirs();
		}
		// The name is the current time in milliseconds plus ".jpg". If two saves fall in the same
		// millisecond, the exists check below skips writing and the existing file is reused.
		String fileName = System.currentTimeMillis() + ".jpg";
		File file = new File(path, fileName);

		if (!file.exists()) {
			BufferedOutputStream bos = null;
			try {
				file.createNewFile();
				bos = new BufferedOutputStream(
						new FileOutputStream(file));
				// Always re-encodes as JPEG at quality 80, whatever the source format was.
				bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
				bos.flush();
				bos.close();
			} catch (IOException e) {
				e.printStackTrace();
				// On a failed write the stream is closed quietly and the partly written file is
				// left in place.
				if (bos != null) {
					try {
						bos.close();
					} catch (IOException ignored) {
					}
				}
				DevUtil.e("dushiguang", "e.IOException()=====" + e.toString());
				return false;
			}
		}
		DevUtil.e("dushiguang", "fileName=====" + fileName);
		try {
			// The file is inserted under fileName as its title. A missing file is reported as
			// failure.
			MediaStore.Images.Media.insertImage(context.getContentResolver(),
					file.getAbsolutePath(), fileName, null);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}
		// The scan broadcast makes the copy in DCIM itself visible to gallery apps.
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri uri = Uri.fromFile(file);
		intent.setData(uri);
		context.sendBroadcast(intent);
		return true;

	}

	/**
	 * 获取系统图片存放目录
	 * 
	 * @return 系统图片存放目录
	 */
	private String getSystemPhotoPath() {
		// Any exception, or a null directory, is swallowed and gives a null result.
		String result = null;
		try {
			File pictureDir = Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
			if (pictureDir != null) {
				result = pictureDir.getAbsolutePath();
			}
		} catch (Exception e) {
		}
		return result;
	}

}

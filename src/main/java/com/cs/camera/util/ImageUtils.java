package com.cs.camera.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Names, turns, combines and saves the photos.
 */
public class ImageUtils {
	/**
	 * Shared by all calls; guarded by the synchronized generateFileName.
	 */
	private static int count = 0;

	/**
	 * A new .jpg name on each call: the time and a running count.
	 */
	public static synchronized String generateFileName() {
		// Locale.US keeps the digits ASCII whatever the device's language. A new formatter is
		// built on each call.
		String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
		// The count keeps two names made in the same second apart, as IMG_<time>_0.jpg and
		// IMG_<time>_1.jpg. It starts again at 0 in each process.
		return "IMG_" + time + "_" + (count++) + ".jpg";
	}

	/**
	 * The degrees that turn the bitmap to landscape, as the camera screen is.
	 */
	public static int getRotation(Bitmap bitmap) {
		// A 48x64 bitmap gives 90 and a 64x48 one gives 0. A square bitmap gives 0.
		return bitmap.getHeight() > bitmap.getWidth() ? 90 : 0;
	}

	/**
	 * A copy turned clockwise by the degrees, or the bitmap itself for no turn.
	 */
	public static Bitmap rotate(Bitmap bitmap, int degrees) {
		// 0, 360 and -360 all return the same instance, not a copy.
		if (degrees % 360 == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * The photo with the overlay drawn over it from the top left corner.
	 */
	public static Bitmap combine(Bitmap photo, Bitmap overlay) {
		// Canvas needs a mutable bitmap, so the photo is copied and left unchanged.
		Bitmap result = photo.copy(Bitmap.Config.ARGB_8888, true);
		// The overlay is not scaled. Any part beyond the photo's size is cut off.
		new Canvas(result).drawBitmap(overlay, 0, 0, null);
		return result;
	}

	/**
	 * Writes the bitmap as a JPEG to the path.
	 */
	public static File saveBitmap(Bitmap bitmap, String path) throws IOException {
		File file = new File(path);
		FileOutputStream out = new FileOutputStream(file);
		try {
			// The stream is closed even when compress throws.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
		} finally {
			out.close();
		}
		return file;
	}
}

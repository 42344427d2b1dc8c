package com.brarodex.app.jttxl.util;

import android.graphics.BitmapFactory;

public class BitmapUtils {

	/**
	 * The inSampleSize that keeps the decoded picture within maxPixels pixels and its shorter side
	 * at least minSide (-1 leaves either limit out): a power of two up to 8, then a multiple of 8.
	 */
	public static int calculateSampleSize(BitmapFactory.Options options, int minSide, int maxPixels) {
		double width = options.outWidth;
		double height = options.outHeight;
		int lower = maxPixels == -1 ? 1 : (int) Math.ceil(Math.sqrt(width * height / maxPixels));
		int upper = minSide == -1 ? 128 : (int) Math.min(Math.floor(width / minSide), Math.floor(height / minSide));
		int size;
		if (upper < lower || minSide == -1) {
			size = lower;
		} else {
			size = upper;
		}
		if (size <= 8) {
			int rounded = 1;
			while (rounded < size) {
				rounded <<= 1;
			}
			if (rounded > upper && rounded / 2 >= lower) {
				rounded /= 2;
			}
			return rounded;
		}
		int rounded = (size + 7) / 8 * 8;
		if (rounded > upper && rounded - 8 >= lower) {
			rounded -= 8;
		}
		return rounded;
	}
}

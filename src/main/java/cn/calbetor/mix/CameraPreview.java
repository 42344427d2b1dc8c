/*
 * Holds the camera activity, its surface view and the chosen camera sizes, and picks a camera size
 * by aspect ratio.
 */
package cn.calbetor.mix;

import android.hardware.Camera;
import android.view.SurfaceView;

import cn.calbetor.uploadSdk.OcrActivityCamera;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CameraPreview {
	public OcrActivityCamera activity;
	SurfaceView surfaceView;
	public Camera.Size pictureSize;
	public Camera.Size previewSize;

	public CameraPreview(OcrActivityCamera activity) {
		super();
		this.activity = activity;
		this.surfaceView = activity.drWindow.getSurfaceView();
	}

	/**
	 * Tries each aspect range in list order and stops at the first that matches any size; within a
	 * range the match with the largest width plus height wins, earlier entries winning ties. With
	 * no match the first size is returned, or null for an empty list. Example: for 1920x1080,
	 * 1280x720 and 640x480 with ratio 1.777 and tolerance 0.01, only the first two match and
	 * 1920x1080 wins with 3000.
	 */
	@SuppressWarnings("rawtypes")
	public static Camera.Size chooseBestSize(List sizes, ArrayList aspectRanges) {
		Camera.Size result = null;

		int bestSizeIndex = -1;
		AspectRange aspectRange = null;

		for (Iterator iterator = aspectRanges.iterator(); iterator.hasNext();) {
			aspectRange = (AspectRange) iterator.next();
			bestSizeIndex = -1;

			/* 选择最适合的分辨率 */
			int sizeBest = 0;
			int sizeCurrent = 0;
			float offset;
			for (int i = 0; i < sizes.size(); i++) {
				result = (Camera.Size) sizes.get(i);
				sizeCurrent = result.width + result.height;
				offset = (float) result.width / result.height - aspectRange.ratio;
				if (offset < 0) {
					offset = -offset;
				}
				if (offset <= aspectRange.tolerance && sizeCurrent > sizeBest) {
					bestSizeIndex = i;
					sizeBest = sizeCurrent;
				}
			}
			if (bestSizeIndex >= 0) {
				break;
			}
		}

		result = null;
		if (bestSizeIndex >= 0) {
			result = (Camera.Size) sizes.get(bestSizeIndex);
		} else if (sizes.size() > 0) {
			result = (Camera.Size) sizes.get(0);
		}
		return result;
	}

}

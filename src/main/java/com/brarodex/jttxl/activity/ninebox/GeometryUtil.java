/*
 * Hit test that decides whether a touch lies inside a circle around a pattern point.
 */
package com.brarodex.jttxl.activity.ninebox;

/**
 * 手势密码几何工具类
 */
public class GeometryUtil {
	public static boolean isInCircle(float eventX, float eventY, float radius,
			float pointX, float pointY) {
		// Only points strictly inside count: radius 10, touch (3,4) and point (0,0) give distance
		// 5, so true; a distance of exactly 10 gives false.
		return 0.0d < radius - Math.sqrt((eventX - pointX) * (eventX - pointX)
				+ (eventY - pointY) * (eventY - pointY));
	}
}

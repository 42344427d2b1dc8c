/*
 * Position and drawing state of one point in the pattern grid, with lastState kept next to the
 * current state.
 */
package com.brarodex.jttxl.activity.ninebox;

/**
 * 手势密码坐标
 */
public class LocusPoint {
	/**
	 * These are the values held in state and lastState; a new point starts at 0, the normal state.
	 */
	public static int STATE_NORMAL = 0;
	public static int STATE_PRESSED = 1;
	public static int STATE_ERROR = 2;
	public float posX;
	public float posY;
	public int state = 0;
	public int lastState = 0;

	public LocusPoint() {
	}

	public LocusPoint(float posX, float posY) {
		this.posX = posX;
		this.posY = posY;
	}
}

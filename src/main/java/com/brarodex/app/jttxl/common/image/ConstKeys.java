package com.brarodex.app.jttxl.common.image;

/**
 * Keys and flags shared across screens. lockKeys name the pattern-lock preferences: [0] the lock
 * switch ("open"/"closed"), [1] the stored pattern, [2] the reset state.
 */
public class ConstKeys {

	public static String[] lockKeys = { "p_lock_state", "p_lock_password", "p_lock_reset_state" };

	/** "Y" when the enterprise has a phone conference configured, "N" otherwise, "" until it is read. */
	public static String entConfFlag = "";

	public static String meetingToken = "";

}

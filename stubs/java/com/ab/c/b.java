/*
 * Stand-in for andbase's com.ab.c.b (obfuscated): one task for the task pool com.ab.c.c.
 */
package com.ab.c;

public class b {

	/** What the task does. */
	public a a;
}

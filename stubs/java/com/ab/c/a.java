/*
 * Stand-in for andbase's com.ab.c.a (obfuscated): a task's listener, run by the task pool com.ab.c.c.
 */
package com.ab.c;

public interface a {

	/** The task's work; runs on a background thread. */
	void a();

	/** Runs on the main thread after {@link #a()} has finished. */
	void b();
}

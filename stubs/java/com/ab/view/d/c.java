/*
 * Stand-in for andbase's com.ab.view.d.c (obfuscated jar): told when a wheel starts and ends scrolling.
 */
package com.ab.view.d;

public interface c {

	/** Scrolling started. */
	void a(e wheel);

	/** Scrolling ended. */
	void b(e wheel);
}

/*
 * Stand-in for andbase's com.ab.view.listener.d (obfuscated): the listener of AbPullListView.
 */
package com.ab.view.listener;

public interface d {

	/** The list was pulled down: refresh its data. */
	void a();

	/** The list reached its footer: load more data. */
	void b();
}

/*
 * Stand-in for andbase's com.ab.view.d.b (obfuscated jar): told when a wheel's current item changes.
 */
package com.ab.view.d;

public interface b {

	void a(e wheel, int oldIndex, int newIndex);
}

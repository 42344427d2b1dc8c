/*
 * Stand-in for andbase's com.ab.view.d.a (obfuscated jar): the items of a wheel view com.ab.view.d.e.
 */
package com.ab.view.d;

public class a {

	private final String[] items;

	public a(String[] items) {
		this.items = items;
	}

	int count() {
		return items == null ? 0 : items.length;
	}

	String item(int index) {
		return items[index];
	}
}

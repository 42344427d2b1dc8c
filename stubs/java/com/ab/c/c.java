/*
 * Stand-in for andbase's com.ab.c.c (obfuscated): the task pool that runs com.ab.c.b tasks.
 */
package com.ab.c;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class c {

	private static c instance;

	private final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private c() {
	}

	public static synchronized c a() {
		if (instance == null) {
			instance = new c();
		}
		return instance;
	}

	/** Runs the task's a() in the background, then its b() on the main thread. */
	public void a(final b task) {
		executor.execute(new Runnable() {
			public void run() {
				if (task.a == null) {
					return;
				}
				task.a.a();
				mainHandler.post(new Runnable() {
					public void run() {
						task.a.b();
					}
				});
			}
		});
	}
}

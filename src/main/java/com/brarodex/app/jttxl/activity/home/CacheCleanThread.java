/*
 * Removes two cache folders under /sdcard/jttxl/ on a background thread, printing any exception
 * instead of propagating it.
 */
package com.brarodex.app.jttxl.activity.home;

import java.io.File;

class CacheCleanThread extends Thread {
    final WelcomeActivity activity;
    CacheCleanThread(WelcomeActivity activity){
        this.activity = activity;
    }

    private void deleteDirectory(String subPath) {
		File file = new File("/sdcard/jttxl/" + subPath);
		if (file.exists()) {
			File[] filterFiles = file.listFiles();
			// Only direct children are deleted; File.delete fails on a non-empty subdirectory,
			// which then also leaves the parent folder in place.
			for (File f : filterFiles) {
				f.delete();
			}
			file.delete();
		}
	}

	@Override
	public void run() {
		try {
			this.deleteDirectory("mp_pic/");
			this.deleteDirectory("cache_images/");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}

/*
 * Stand-in for andbase's image loader com.ab.a.i (obfuscated): downloads an image over HTTP off the
 * main thread and shows it in an ImageView, with loading/error/no-image drawables and a size.
 */
package com.ab.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class i {

	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
	private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 16)) {
		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			return bitmap.getRowBytes() * bitmap.getHeight();
		}
	};

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private int loadingImage;
	private int emptyImage;
	private int errorImage;
	private int width;
	private int height;
	/** 0 keeps the image as it is, 1 scales it to fit width x height, 2 cuts it to width x height. */
	private int type;

	public i(Context context) {
	}

	/** Image shown while loading. */
	public void a(int resId) {
		loadingImage = resId;
	}

	/** Image shown when there is no URL; without one, the error image is shown. */
	public void b(int resId) {
		emptyImage = resId;
	}

	/** Image shown when loading fails. */
	public void c(int resId) {
		errorImage = resId;
	}

	public void d(int height) {
		this.height = height;
	}

	public void e(int width) {
		this.width = width;
	}

	public void f(int type) {
		this.type = type;
	}

	/** Shows the image at url in view. */
	public void a(final ImageView view, final String url) {
		if (url == null || url.trim().length() == 0) {
			view.setTag(null);
			show(view, emptyImage != 0 ? emptyImage : errorImage);
			return;
		}
		final String key = url + "#" + width + "x" + height + "#" + type;
		view.setTag(key);
		Bitmap cached = CACHE.get(key);
		if (cached != null) {
			view.setImageBitmap(cached);
			return;
		}
		show(view, loadingImage);
		final int w = width, h = height, t = type;
		EXECUTOR.execute(new Runnable() {
			public void run() {
				final Bitmap bitmap = download(url, w, h, t);
				if (bitmap != null) {
					CACHE.put(key, bitmap);
				}
				mainHandler.post(new Runnable() {
					public void run() {
						// The view may have been given another URL meanwhile (reused list rows).
						if (!key.equals(view.getTag())) {
							return;
						}
						if (bitmap != null) {
							view.setImageBitmap(bitmap);
						} else {
							show(view, errorImage);
						}
					}
				});
			}
		});
	}

	/** Same as {@link #a(ImageView, String)}; callers use these names too. */
	public void display(ImageView view, String url) {
		a(view, url);
	}

	public void displayImage(ImageView view, String url) {
		a(view, url);
	}

	public void loadImage(ImageView view, String url) {
		a(view, url);
	}

	private static void show(ImageView view, int resId) {
		if (resId != 0) {
			view.setImageResource(resId);
		}
	}

	private static Bitmap download(String url, int w, int h, int type) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			in.close();
			byte[] data = out.toByteArray();
			BitmapFactory.Options opts = new BitmapFactory.Options();
			if (type != 0 && w > 0 && h > 0) {
				opts.inJustDecodeBounds = true;
				BitmapFactory.decodeByteArray(data, 0, data.length, opts);
				int sample = 1;
				while (opts.outWidth / (sample * 2) >= w && opts.outHeight / (sample * 2) >= h) {
					sample *= 2;
				}
				opts = new BitmapFactory.Options();
				opts.inSampleSize = sample;
			}
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
			if (bitmap == null || type == 0 || w <= 0 || h <= 0) {
				return bitmap;
			}
			int bw = bitmap.getWidth(), bh = bitmap.getHeight();
			if (type == 2) {
				// Cut the middle part with the aspect of w x h, then scale it to w x h.
				float scale = Math.max((float) w / bw, (float) h / bh);
				int cw = Math.min(bw, Math.round(w / scale)), ch = Math.min(bh, Math.round(h / scale));
				Bitmap cut = Bitmap.createBitmap(bitmap, (bw - cw) / 2, (bh - ch) / 2, cw, ch);
				return Bitmap.createScaledBitmap(cut, w, h, true);
			}
			float scale = Math.min((float) w / bw, (float) h / bh);
			return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bw * scale)),
					Math.max(1, Math.round(bh * scale)), true);
		} catch (Exception e) {
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}

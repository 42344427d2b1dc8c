/*
 * Static helpers for an Android app: asset bitmaps, slide animations, file locations, network
 * checks, stream reading, MD5 hex, and saving and uploading pictures. The core is a
 * reflection-based mapping between Java objects and parsed JSON node trees. readObjectFromFile
 * parses text into one node, and deserialize walks it by FieldMapper type codes (-2 arrays, -1
 * objects, 0 to 16 scalars), converting leaves with toBoxedValue. serialize goes the other way,
 * into JsonArray and JsonBuilder. saveBitmap and uploadImage both resolve paths through
 * getFileForUuid, so a picture saved under a generated uuid can later be found and sent through
 * app.apiClient, with results reported via app.callback.
 */
package cn.calbetor.mix;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class CommonUtils {
	public static int scaleByDensity(final int value, final float density) {
		// Adding 0.5 before the truncating cast rounds non-negative results to nearest, e.g. 3 at
		// density 1.5 gives 4.5 + 0.5 = 5.
		return (int) (value * density + 0.5f);
	}

	/**
	 * Returns null when the asset cannot be opened or decoding yields nothing; inDensity tells
	 * BitmapFactory the source density of the asset.
	 */
	public static Bitmap loadBitmap(final AssetManager manager, final String name, final int density) {
		InputStream is = null;
		try {
			is = manager.open(name);
		} catch (IOException ex) {
			// noop
		}
		Bitmap ret = null;
		if (is != null) {
			final BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inDensity = density;
			ret = BitmapFactory.decodeStream(is, null, opts);
			closeInputStream(is);
		}
		return (ret);
	}

	public static Drawable loadDrawable(final Activity activity, final ArrayList result, final String name) {
		final Resources res = activity.getResources();
		final DisplayMetrics metrics = res.getDisplayMetrics();
		// Converts the density scale to dots per inch, e.g. 1.5 * 160 = 240.
		final int density = (int) (metrics.density * 160.0f + 0.5f);
		final Bitmap bmp = loadBitmap(activity.getAssets(), name, density);
		// The bitmap, even a null one, is appended so the caller holds every bitmap loaded through
		// this list.
		result.add(bmp);
		return (bmp != null ? new BitmapDrawable(res, bmp) : null);
	}

	public static Drawable loadStateDrawable(final Activity activity, final ArrayList result, final String pressed, final String normal, final int density) {
		final AssetManager manager = activity.getAssets();
		// Both images are decoded with a fixed source density of 240; the density parameter is not
		// used.
		final Bitmap bmpPr = loadBitmap(manager, pressed, 240);
		final Bitmap bmpNor = loadBitmap(manager, normal, 240);
		// Both bitmaps go into result before the null check, so a partial load is still recorded
		// there.
		result.add(bmpPr);
		result.add(bmpNor);
		StateListDrawable result1 = null;
		if (bmpPr != null && bmpNor != null) {
			// The pressed set is added first because StateListDrawable picks the first state set
			// that matches; reversing the order would make the normal image win while pressed.
			final int[] statePressed = { android.R.attr.state_pressed, android.R.attr.state_enabled };
			final int[] stateEnabled = { android.R.attr.state_enabled };
			final Resources res = activity.getResources();
			result1 = new StateListDrawable();
			result1.addState(statePressed, new BitmapDrawable(res, bmpPr));
			result1.addState(stateEnabled, new BitmapDrawable(res, bmpNor));
		}
		return (result1);
	}

	/**
	 * Moves only horizontally, with start and end as fractions of the view's own width, e.g. 0 to
	 * -1 slides it left by its full width.
	 */
	public static Animation createSlideAnimation(final float start, final float end, final int duration) {
		final Animation ret = new TranslateAnimation(Animation.RELATIVE_TO_SELF, start, Animation.RELATIVE_TO_SELF, end, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		ret.setDuration(duration);
		return (ret);
	}

	public static JsonNode coerceToType(final JsonNode value, final int type) {
		// A null value, or one already of the wanted type, comes back unchanged; any other
		// mismatch yields null unless the string path below succeeds.
		if (value == null || type == value.type) { return (value); }
		// a string node is parsed again to get a node of the wanted type
		if (1 == value.type) {
			JsonNode ret = null;
			try {
				final JsonParser parser = new JsonParser();
				parser.setInput(value.getValue());
				final List results = new ArrayList();
				// Keeps calling parseNext until results holds exactly one entry; ret is whatever
				// the last call returned, and it is kept only if its type is the one asked for,
				// e.g. the text [1,2] coerced to 6.
				while (results.size() != 1) {
					ret = parser.parseNext(results);
				}
			} catch (final JsonParseException ex) {
				ret = null;
			} catch (final JsonMatchException ex) {
				ret = null;
			}
			if (ret != null && ret.type == type) {
				return (ret);
			} else {
				return (null);
			}
		}
		return (null);
	}

	public static File getPrivateFile(final Context context, final String directory, final String name) {
		// getDir creates the app-private directory if needed; mkdirs on the parent lets name
		// contain subdirectories.
		final File dir = context.getDir(directory, Context.MODE_PRIVATE);
		final File ret = new File(dir, name);
		ret.getParentFile().mkdirs();
		return (ret);
	}

	public static File getFileForUuid(final AppContext app, final String uuid, final boolean savePic) {
		File ret = null;
		// With savePic true, an external candidate is kept only if the file already exists,
		// otherwise the private PIC_PATH directory is tried. With false, the external path is used
		// whenever it can be built. saveBitmap passes false and uploadImage passes true, so a
		// saved picture is looked up in the same place.
		if (savePic) {
			final String picBase = app.config.picturePath;
			if (!TextUtils.isEmpty(picBase)) {
				ret = getExternalFile(picBase, uuid);
			}
			if (ret == null || !ret.exists()) {
				ret = getPrivateFile(app.context, "PIC_PATH", uuid);
			}
		} else {
			final String picBase = app.config.picturePath;
			if (!TextUtils.isEmpty(picBase)) {
				ret = getExternalFile(picBase, uuid);
			}
			if (ret == null) {
				ret = getPrivateFile(app.context, "PIC_PATH", uuid);
			}
		}
		return (ret);
	}

	public static File getExternalFile(final String base, final String name) {
		File ret = null;
		// Returns null when external storage is not mounted; otherwise the path is the storage
		// root, then base, then name, with parent directories created.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			final File baseDir = new File(Environment.getExternalStorageDirectory().toString() + "/" + base + "/");
			ret = new File(baseDir, name);
			ret.getParentFile().mkdirs();
		}
		return (ret);
	}

	// type codes as returned by FieldMapper.typeOf
	public static Object toBoxedValue(final int type, final JsonNode value) {
		Object o = null;
		if (value != null) {
			// A node of type 4 is skipped, so it falls through to the zero defaults below.
			if (4 != value.type) {
				switch (type) {
				case 0:
					try {
						o = Byte.valueOf(value.getValue());
					} catch (final NumberFormatException e) {
						o = null;
					}
					break;
				case 1:
					try {
						o = Short.valueOf(value.getValue());
					} catch (final NumberFormatException e) {
						o = null;
					}
					break;
				case 2:
					try {
						o = Integer.valueOf(value.getValue());
					} catch (final NumberFormatException e) {
						o = null;
					}
					break;
				case 3:
					try {
						o = Long.valueOf(value.getValue());
					} catch (final NumberFormatException e) {
						o = null;
					}
					break;
				case 4:
					try {
						o = Float.valueOf(value.getValue());
					} catch (final NumberFormatException e) {
						o = null;
					}
					break;
				case 5:
					try {
						o = Double.valueOf(value.getValue());
					} catch (final NumberFormatException e) {
						o = null;
					}
					break;
				// charAt(0) takes the first character of the text; longer text is cut to that
				// character.
				case 6:
					try {
						o = Character.valueOf(value.getValue().charAt(0));
					} catch (final NumberFormatException e) {
						o = null;
					}
					break;
				case 7:
					// Boolean.valueOf never throws; any text other than "true", in any letter
					// case, gives false.
					try {
						o = Boolean.valueOf(value.getValue());
					} catch (final NumberFormatException e) {
						o = null;
					}
					break;
				case 8:
					try {
						o = value.getValue();
					} catch (final NumberFormatException e) {
						o = null;
					}
					break;

				// Codes 9 to 16 convert exactly like 0 to 7.
				case 9:
					try {
						o = Byte.valueOf(value.getValue());
					} catch (final NumberFormatException e) {
						o = null;
					}
					break;
				case 10:
					try {
						o = Short.valueOf(value.getValue());
					} catch (final NumberFormatException e) {
						o = null;
					}
					break;
				case 11:
					try {
						o = Integer.valueOf(value.getValue());
					} catch (final NumberFormatException e) {
						o = null;
					}
					break;
				case 12:
					try {
						o = Long.valueOf(value.getValue());
					} catch (final NumberFormatException e) {
						o = null;
					}
					break;
				case 13:
					try {
						o = Float.valueOf(value.getValue());
					} catch (final NumberFormatException e) {
						o = null;
					}
					break;
				case 14:
					try {
						o = Double.valueOf(value.getValue());
					} catch (final NumberFormatException e) {
						o = null;
					}
					break;
				case 15:
					try {
						o = Character.valueOf(value.getValue().charAt(0));
					} catch (final NumberFormatException e) {
						o = null;
					}
					break;
				case 16:
					try {
						o = Boolean.valueOf(value.getValue());
					} catch (final NumberFormatException e) {
						o = null;
					}
					break;
				default:
					o = null;
					break;
				}
			}
		}
		// This fallback also covers text that failed to parse, e.g. "12.5" for type 2 gives
		// Integer 0; codes outside 0 to 16 stay null.
		if (o == null) {
			// value为空的处理
			switch (type) {
			case 0:
				o = (byte) 0;
				break;
			case 1:
				o = (short) 0;
				break;
			case 2:
				o = 0;
				break;
			case 3:
				o = (long) 0;
				break;
			case 4:
				o = (float) 0;
				break;
			case 5:
				o = (double) 0;
				break;
			case 6:
				o = (char) 0;
				break;
			case 7:
				o = false;
				break;
			case 8:
				o = "";
				break;

			case 9:
				o = (byte) 0;
				break;
			case 10:
				o = (short) 0;
				break;
			case 11:
				o = 0;
				break;
			case 12:
				o = (long) 0;
				break;
			case 13:
				o = (float) 0;
				break;
			case 14:
				o = (double) 0;
				break;
			case 15:
				o = (char) 0;
				break;
			case 16:
				o = false;
				break;

			default:
				break;
			}
		}
		return (o);
	}

	/**
	 * Returns null for a missing or empty file or for any parse or match error; bytes are decoded
	 * with the platform default charset.
	 */
	public static Object readObjectFromFile(final File file, final Class clazz) {
		Object result = null;
		final byte[] src = readFileBytes(file);
		if (src != null && src.length > 0) {
			final String json = new String(src);
			JsonNode ret = null;
			try {
				final JsonParser parser = new JsonParser();
				parser.setInput(json);
				final List results = new ArrayList();
				while (results.size() != 1) {
					ret = parser.parseNext(results);
				}
				if (ret != null) {
					result = deserialize(clazz, ret, null, null);
				}
			} catch (final JsonParseException ex) {
				// noop;
			} catch (final JsonMatchException ex) {
				// noop;
			}
		}
		return result;
	}

	public static Object deserialize(final Class clazz, final JsonNode node, FieldMapper[] mappers, final DefaultValueProvider def) {
		// The type check first decides whether the node can feed the target class: a null
		// reference or a type 4 node matches any class, and string nodes match most kinds because
		// coerceToType and toBoxedValue convert them.
		final int type = FieldMapper.typeOf(clazz);
		boolean match = true;
		if (node != null) {
			final int nodeType = node.type;
			// null 可为任意类型
			if (nodeType != 4) {
				switch (type) {
				case -2:
					match = nodeType == 6 || nodeType == 1;
					break;
				case -1:
					match = nodeType == 5 || nodeType == 1;
					break;
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 9:
				case 10:
				case 11:
				case 12:
				case 13:
				case 14:
					match = nodeType == 2 || nodeType == 1;
					break;
				case 6:
				case 15:
					// Character targets match on text length alone, whatever the node type, e.g.
					// "a" matches and "ab" does not.
					final int leng = node.getValue().length();
					match = 1 == leng;
					break;
				case 7:
				case 16:
					match = nodeType == 3 || nodeType == 1;
					break;
				case 8:
					match = true;
					break;
				default:
					match = true;
					break;
				}
			}
		}
		// 类型不匹配
		if (!match) {
			final String a = FieldMapper.typeName(type);
			String b;
			switch (node.type) {
			case 1:
				b = " STRING";
				break;
			case 2:
				b = " NUM";
				break;
			case 3:
				b = " BOOL";
				break;
			case 4:
				b = " NULL";
				break;
			case 5:
				b = " MAP";
				break;
			case 6:
				b = " LIST";
				break;
			case 7:
				b = " END_MAP";
				break;
			case 8:
				b = " END_LIST";
				break;
			case 9:
				b = " COLON";
				break;
			case 10:
				b = " COMMA";
				break;
			default:
				b = "unknow";
				break;
			}
			// A mismatch is only printed; execution continues and the method returns null at the
			// end.
			new Exception("类型不匹配(" + a + "," + b + ")").printStackTrace();
		}

		if (match) {
			if (type == -2) {
				final Class comp = clazz.getComponentType();
				// Field mappers for an object component type are computed once here and reused for
				// every element.
				if (FieldMapper.typeOf(comp) == -1) {
					mappers = FieldMapper.fieldsOf(comp);
				}
				final ArrayToken array = (ArrayToken) coerceToType(node, 6);
				// A null node, or one that cannot be coerced to an array, gives an empty array of
				// the component type rather than null.
				final int leng = array == null ? 0 : array.elements.size();
				final Object ret = Array.newInstance(comp, leng);
				for (int i = 0; i < leng; ++i) {
					final Object val = deserialize(comp, (JsonNode) array.elements.get(i), mappers, def);
					Array.set(ret, i, val);
				}
				return (ret);
			} else if (type == -1) {
				final ObjectToken pair = (ObjectToken) coerceToType(node, 5);
				if (mappers == null) {
					// Caller-supplied mappers are used as given; they are computed from clazz only
					// when null.
					mappers = FieldMapper.fieldsOf(clazz);
				}
				Object ret = null;
				try {
					// newInstance needs an accessible no-argument constructor; failures print and
					// return null. When pair is null, the new instance keeps its default field
					// values.
					ret = clazz.newInstance();
					if (pair != null) {
						final int length = mappers.length;
						for (int i = 0; i < length; ++i) {
							final FieldMapper mapper = mappers[i];
							final String name = mapper.field.getName();
							// JSON members are matched to Java field names exactly; a missing
							// member takes def's default, if def is given, before converting.
							JsonNode valueNode = (JsonNode) pair.members.get(name);
							if (valueNode == null && def != null) {
								valueNode = def.getDefault();
							}
							final Object val = deserialize(mapper.field.getType(), valueNode, null, def);
							mapper.field.set(ret, val);
						}
					}
				} catch (final InstantiationException e) {
					e.printStackTrace();
					ret = null;
				} catch (final IllegalAccessException e) {
					e.printStackTrace();
					ret = null;
				}
				return (ret);
			}
			return (toBoxedValue(type, node));

		}
		return null;
	}

	/**
	 * Objects of type -1 become a JsonBuilder of their fields, and arrays become a JsonArray of
	 * serialized elements. Every other value, such as strings and boxed numbers, is returned as it
	 * is; a null value gives null.
	 */
	public static Object serialize(Object value, FieldMapper[] values, CodecSettings settings) {
		Object ret = null;
		if (value != null) {
			final Class clazz = value.getClass();
			final int type = FieldMapper.typeOf(clazz);
			// -2: array, -1: object serialized field by field
			if (type == -2) {
				final Class comp = clazz.getComponentType();
				if (FieldMapper.typeOf(comp) == -1) {
					values = FieldMapper.fieldsOf(comp);
				}
				final JsonArray array = new JsonArray();
				final int length = Array.getLength(value);
				for (int i = 0; i < length; ++i) {
					final Object element = serialize(Array.get(value, i), values, settings);
					array.elements.add(element);
				}
				ret = array;
			} else if (type == -1) {
				if (values == null) {
					values = FieldMapper.fieldsOf(clazz);
				}
				ret = null;
				try {
					final JsonBuilder builder = new JsonBuilder();
					final int length = values.length;
					for (int i = 0; i < length; ++i) {
						final FieldMapper mapper = values[i];
						final String name = mapper.field.getName();
						// settings filters fields through shouldSerialize; a null settings keeps
						// every field.
						if (settings == null || settings.shouldSerialize(mapper)) {
							final Object element = serialize(mapper.field.get(value), null, settings);
							builder.put(name, element);
						}
					}
					ret = builder;
				} catch (final JsonException e) {
					e.printStackTrace();
					ret = null;
				} catch (final IllegalArgumentException e) {
					e.printStackTrace();
					ret = null;
				} catch (final IllegalAccessException e) {
					e.printStackTrace();
					ret = null;
				}
			} else {
				ret = value;
			}
		}
		return (ret);
	}

	public static void forEachField(Class clazz, final FieldVisitor visitor) {
		// Visits declared fields of the subclass first, then each superclass, stopping before
		// Object; getDeclaredFields includes private and static fields.
		while (visitor != null && clazz != null && !Object.class.equals(clazz)) {
			final Field[] fields = clazz.getDeclaredFields();
			for (final Field field : fields) {
				visitor.visit(field);
			}
			clazz = clazz.getSuperclass();
		}
	}

	/**
	 * Returns an empty string when there is no connectivity service, no active network, or any
	 * exception.
	 */
	public static String getNetworkTypeName(final Context context) {
		String name = "";
		ConnectivityManager cm = null;
		try {
			cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm == null) { return (""); }
		} catch (final Exception ex) {
			return (name);
		}
		try {
			final NetworkInfo network = cm.getActiveNetworkInfo();
			name = network != null ? network.getTypeName() : "";
		} catch (final Exception ex) {
			// noop
		}
		return (name);
	}

	/**
	 * Returns 1 when Wi-Fi is connected and 2 when mobile is connected; mobile is checked only if
	 * Wi-Fi is not. It returns 0 otherwise, including after any exception.
	 */
	public static int getNetworkType(final Context context) {
		int type = 0;
		ConnectivityManager cm = null;
		try {
			cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm == null) { return (type); }
			final NetworkInfo network = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (network.getState() == NetworkInfo.State.CONNECTED) {
				type = 1;
			} else {
				final NetworkInfo network2 = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				if (network2.getState() == NetworkInfo.State.CONNECTED) {
					type = 2;
				}
			}
		} catch (final Exception ex) {
			// noop
		}
		return (type);
	}

	public static boolean isNetworkAvailable(final Context context) {
		return (getNetworkType(context) > 0);
	}

	public static byte[] readFileBytes(final File file) {
		FileInputStream fis = null;
		byte[] result = null;
		int leng = 0;
		// Returns null for a null, missing or directory file; the buffer is sized from
		// file.length().
		if (file != null && file.exists() && !file.isDirectory()) {
			leng = (int) file.length();
			result = new byte[leng];
			try {
				fis = new FileInputStream(file);
				// A single read call fills the buffer; the array is then trimmed to the count that
				// call returned, and a failure sets the count to 0, giving an empty array.
				leng = fis.read(result);
			} catch (final FileNotFoundException e1) {
				leng = 0;
			} catch (final IOException e) {
				leng = 0;
			} finally {
				closeInputStream(fis);
			}
		}
		if (result != null && result.length > leng) {
			final byte[] temp = new byte[leng];
			System.arraycopy(result, 0, temp, 0, leng);
			result = temp;
		}
		return (result);
	}

	/**
	 * Reads in 8192-byte chunks and then joins them, e.g. reads of 8192, 8192 and 3616 bytes give
	 * 20000 bytes. The stream is always closed; a null stream or an IOException gives null.
	 */
	public static byte[] readStreamBytes(final InputStream content) {
		byte[] ret = null;
		ArrayList result = null;
		if (content != null) {
			result = new ArrayList();
			byte[] buff = null;
			int leng = 0;
			try {
				while (true) {
					if (buff == null) {
						buff = new byte[8192];
					}
					leng = content.read(buff);
					if (leng < 0) {
						break;
					}
					// A full buffer is kept as is and a fresh one allocated next time; a partial
					// read is copied out so buff can be reused without overwriting stored data.
					if (leng == buff.length) {
						result.add(buff);
						buff = null;
					} else if (leng > 0) {
						final byte[] unread = new byte[leng];
						System.arraycopy(buff, 0, unread, 0, leng);
						result.add(unread);
					}
				}
			} catch (final IOException e1) {
				result = null;
			} finally {
				closeInputStream(content);
			}
		}
		if (result != null) {
			int total = 0;
			for (final Iterator itor = result.iterator(); itor.hasNext();) {
				final byte[] buff = (byte[]) itor.next();
				total += buff.length;
			}
			ret = new byte[total];
			int pos = 0;
			for (final Iterator itor = result.iterator(); itor.hasNext();) {
				final byte[] buff = (byte[]) itor.next();
				System.arraycopy(buff, 0, ret, pos, buff.length);
				pos += buff.length;
			}
		}
		return (ret);
	}

	/**
	 * Accepts null and ignores close failures.
	 */
	public static void closeInputStream(final InputStream stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (final IOException ioex) {
				// noop
			}
		}
	}

	/**
	 * Accepts null and ignores close failures.
	 */
	public static void closeOutputStream(final OutputStream stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (final IOException ioex) {
				// noop
			}
		}
	}

	public static String saveBitmap(final AppContext app, final Bitmap bitmap) {
		String ret = null;
		if (bitmap != null) {
			// A random uppercase uuid names the file and is returned on success, so the caller can
			// later pass it to uploadImage.
			final String uuid = UUID.randomUUID().toString().toUpperCase();
			final File file = getFileForUuid(app, uuid, false);
			if (file != null) {
				// An existing file is deleted first; writing goes ahead only if the file is then
				// absent, otherwise null is returned.
				if (file.exists()) {
					file.delete();
				}
				if (!file.exists()) {
					OutputStream stream = null;
					try {
						stream = new FileOutputStream(file);
						// Closing the buffered wrapper in finally also closes the underlying file
						// stream.
						stream = new BufferedOutputStream(stream);
						// JPEG quality is 95 on Wi-Fi and 90 otherwise.
						final int quality = getNetworkType(app.context) == 1 ? 95 : 90;
						bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
						stream.flush();
					} catch (final FileNotFoundException e) {
						return (null);
					} catch (final IOException e) {
						return (null);
					} finally {
						closeOutputStream(stream);
					}
					ret = uuid;
				}
			}
		}
		return (ret);
	}

	/**
	 * Hashes the platform-default bytes of value and returns 32 lowercase hex digits; null input
	 * gives null, and a missing MD5 algorithm gives an empty string.
	 */
	public static String md5(final String value) {
		String signEncoded = null;
		if (value == null) { return null; }
		final StringBuilder builder = new StringBuilder();
		try {
			final MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(value.getBytes());
			final byte[] byteData = digest.digest();
			for (int i = 0; i < byteData.length; i++) {
				int val = byteData[i];
				// Java bytes are signed, so adding 256 maps them to 0..255, and values below 16
				// get a leading zero, e.g. -1 becomes "ff" and 10 becomes "0a".
				if (val < 0) {
					val += 256;
				}
				if (val < 16) {
					builder.append("0");
				}
				builder.append(Integer.toHexString(val));
			}
		} catch (final NoSuchAlgorithmException e) {
			e.toString();
		}
		signEncoded = builder.toString();
		return signEncoded;
	}

	public static void uploadImage(final AppContext app, final String temp, final long size) {
		// In offline mode, the callback gets code 0 with the last argument 1, and the method
		// returns before any check.
		if (app.config.offline) {
			// 离线
			if (app.callback != null) {
				app.callback.onBack(0, "", temp, 1);
			}
			return;
		}

		String errMsg = "";
		final boolean prepareUpload = true;
		boolean startUpload = prepareUpload;
		int errCode = 0;

		// 判断uuid
		if (startUpload && TextUtils.isEmpty(temp)) {
			startUpload = false;
			errCode = 9;
			errMsg = "uuid为空!";
		}

		// 判断网络
		if (startUpload && !CommonUtils.isNetworkAvailable(app.context)) {
			startUpload = false;
			errCode = 5;
			errMsg = "无网络连接!";
		}

		File file = null;
		// 判断pic
		if (startUpload) {
			// The lookup flag true makes getFileForUuid fall back to private storage when the
			// external file does not exist.
			file = getFileForUuid(app, temp, true);
			if (file == null || !file.exists()) {
				errCode = 9;
				errMsg = "无法找到文件!";
				startUpload = false;
			}
		}

		if (startUpload) {
			// 上传
			if (app.callback != null) {
				// On success the callback is told first, with code 0 and last argument 0, then the
				// upload starts with an UploadCallback bound to this uuid.
				app.callback.onBack(0, errMsg, temp, 0);
			}
			app.apiClient.uploadPicture(temp, size, file, new UploadCallback(app, temp));
		} else {
			// 提交失败
			if (app.callback != null) {
				// A failed check reports its code and message with last argument 2.
				app.callback.onBack(errCode, errMsg, temp, 2);
			}
		}
	}

	/**
	 * Instance state, separate from all the static helpers; position starts at 0.
	 */
	public int position = 0;
	public byte[] buffer;

	public CommonUtils(final int capacity) {
		// Allocates a buffer of exactly capacity bytes.
		buffer = new byte[capacity];
	}
}

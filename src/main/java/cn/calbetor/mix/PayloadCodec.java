/*
 * Converts between text and wire bytes: compress gzips text and passes the result through
 * Appencrypt.a, decompress undoes that, and decode parses JSON text into an object of a given
 * class. HttpRequestTask uses compress for request bodies and decompress plus decode for
 * responses.
 */
package cn.calbetor.mix;

import cn.maketion.ctrl.appencrypt.Appencrypt;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 编码一个JSON请求包文<br>
 * 解码一个JSON回应包文<br>
 * 解码一个回应名片包文
 */
public final class PayloadCodec {
	/** 编解码器选项 */
	public static CodecSettings settings = new CodecSettings();

	/**
	 * 解码一个JSON回应包文
	 * 
	 * @param dataClass
	 *            数据类
	 * @param data
	 *            数据
	 * @return 返回数据的对象
	 */
	public static Object decode(Class dataClass, String data) {
		if (dataClass != null && data != null) {
			int length = data.length();
			try {
				// Empty text, a null class or null text return null without parsing; parse or
				// match errors also return null.
				if (length > 0) {
					JsonNode json = null;
					JsonParser parser = new JsonParser();
					parser.setInput(data);
					List nodes = new ArrayList();
					// parseNext is called until the list holds exactly one node, and the last node
					// it returned is the one deserialized.
					while (nodes.size() != 1) {
						json = parser.parseNext(nodes);
					}
					return json != null ? CommonUtils.deserialize(dataClass, json, null, null) : null;
				}
			} catch (JsonParseException ignored) {
			} catch (JsonMatchException ignored) {
			}
		}
		return null;
	}

	/**
	 * 解码一个回应名片包文,返回UTF8格式文本
	 * 
	 * @param body
	 *            字节数组
	 * @return UTF8格式文本
	 */
	public static String decompress(byte[] body) {
		StringBuilder stringBuilder = new StringBuilder();
		if (body != null) {
			final int bufferSize = 8 * 1024;
			byte[] buffer = new byte[bufferSize];

			// The bytes first pass through Appencrypt.a, and only the first position bytes of its
			// buffer are gunzipped.
			CommonUtils pv = Appencrypt.a(body, 0, body.length, null);
			// 创建源输入流
			InputStream inputStream = new ByteArrayInputStream(pv.buffer, 0, pv.position);
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

			try {
				inputStream = new GZIPInputStream(inputStream);
				while (true) {
					int count = inputStream.read(buffer);
					if (count == -1) {
						break;
					}

					outputStream.write(buffer, 0, count);
				}
				// Decoded with the platform default charset; a null body gives an empty string and
				// an IOException gives null.
				stringBuilder.append(new String(outputStream.toByteArray()));
			} catch (IOException ignored) {
				return null;
			} finally {
				CommonUtils.closeInputStream(inputStream);
			}
		}

		return stringBuilder.toString();
	}

	/**
	 * 编码一个JSON请求包文
	 * 
	 * @param data
	 *            数据
	 * @return 字节数组
	 */
	public static byte[] compress(String data) {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

		if (data != null) {
			GZIPOutputStream zipOutputStream = null;
			try {
				zipOutputStream = new GZIPOutputStream(outputStream);
				zipOutputStream.write(data.getBytes());
			} catch (IOException ignored) {
			} finally {
				// Closing finishes the gzip stream and writes its trailer, which must happen
				// before outputStream is read below.
				CommonUtils.closeOutputStream(zipOutputStream);
			}
		}

		// Null text still produces a body, built from zero gzip bytes.
		CommonUtils pv = Appencrypt.a(outputStream.toByteArray(), null);
		byte[] body = new byte[pv.position];
		System.arraycopy(pv.buffer, 0, body, 0, pv.position);
		return body;
	}
}

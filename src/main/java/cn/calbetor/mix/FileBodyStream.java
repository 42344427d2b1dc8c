package cn.calbetor.mix;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/** 包文在前, 文件内容紧接其后的请求体 */
final class FileBodyStream extends InputStream {
	private final byte[] head;
	private int position;
	private final InputStream file;

	FileBodyStream(byte[] head, File file) throws FileNotFoundException {
		this.head = head;
		this.file = new FileInputStream(file);
	}

	@Override
	public int read() throws IOException {
		return position < head.length ? head[position++] & 0xff : file.read();
	}

	@Override
	public int read(byte[] buffer, int offset, int count) throws IOException {
		if (position < head.length) {
			int n = Math.min(count, head.length - position);
			System.arraycopy(head, position, buffer, offset, n);
			position += n;
			return n;
		}
		return file.read(buffer, offset, count);
	}

	@Override
	public int available() throws IOException {
		return head.length - position + file.available();
	}

	@Override
	public void close() throws IOException {
		file.close();
	}
}

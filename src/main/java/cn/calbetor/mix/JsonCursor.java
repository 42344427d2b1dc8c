package cn.calbetor.mix;

/** JSON文本上的读取位置 */
public final class JsonCursor {
	private final String text;
	private int position;

	JsonCursor(String text) {
		this.text = text;
	}

	/** 当前位置后第offset个字符, 超出结尾时为0 */
	public char peek(int offset) {
		int at = position + offset;
		return at < text.length() ? text.charAt(at) : 0;
	}

	public void advance(int count) {
		position += count;
	}
}

package cn.calbetor.mix;

/** 字符串, 数字, 布尔, null, 冒号和逗号记号 */
final class ScalarToken extends JsonNode {

	ScalarToken(int type) {
		super(type);
	}

	@Override
	public void addChild(JsonNode child) throws JsonMatchException {
		throw new JsonMatchException(getClass().getName() + "匹配失败！");
	}

	@Override
	public void parse(JsonCursor cursor) throws JsonMatchException {
		switch (type) {
		case 1:
			value = readString(cursor);
			break;
		case 2:
			StringBuilder number = new StringBuilder();
			for (char c = cursor.peek(0); c != 0 && "+-.eE0123456789".indexOf(c) >= 0; c = cursor.peek(0)) {
				number.append(c);
				cursor.advance(1);
			}
			value = number.toString();
			break;
		case 3:
			value = literal(cursor, "true") ? "true" : literal(cursor, "false") ? "false" : null;
			break;
		case 4:
			value = literal(cursor, "null") ? "" : null;
			break;
		default:
			value = literal(cursor, type == 9 ? ":" : ",") ? "" : null;
			break;
		}
		if (value == null) {
			throw new JsonMatchException(getClass().getName() + "匹配失败！");
		}
	}

	private static boolean literal(JsonCursor cursor, String word) {
		for (int i = 0; i < word.length(); i++) {
			if (cursor.peek(i) != word.charAt(i)) {
				return false;
			}
		}
		cursor.advance(word.length());
		return true;
	}

	private static String readString(JsonCursor cursor) throws JsonMatchException {
		StringBuilder text = new StringBuilder();
		cursor.advance(1);
		for (char c = cursor.peek(0); c != '"'; c = cursor.peek(0)) {
			if (c == 0) {
				throw new JsonMatchException("字符串没有结尾");
			}
			if (c == '\\') {
				char escaped = cursor.peek(1);
				int at = "\"\\/bfnrt".indexOf(escaped);
				if (at >= 0) {
					text.append("\"\\/\b\f\n\r\t".charAt(at));
					cursor.advance(2);
				} else if (escaped == 'u') {
					String hex = "" + cursor.peek(2) + cursor.peek(3) + cursor.peek(4) + cursor.peek(5);
					try {
						text.append((char) Integer.parseInt(hex, 16));
					} catch (NumberFormatException e) {
						throw new JsonMatchException("错误的转义: \\u" + hex);
					}
					cursor.advance(6);
				} else {
					throw new JsonMatchException("错误的转义: \\" + escaped);
				}
			} else {
				text.append(c);
				cursor.advance(1);
			}
		}
		cursor.advance(1);
		return text.toString();
	}
}

package cn.calbetor.mix;

import java.util.LinkedHashMap;
import java.util.Map;

/** 编码一个JSON对象; 值可以是JsonBuilder, JsonArray, 字符串, 数字, 布尔或null */
public final class JsonBuilder {
	private final Map<String, Object> members = new LinkedHashMap<String, Object>();

	public void put(String name, Object value) throws JsonException {
		if (name == null) {
			throw new JsonException("JSON成员名称为空");
		}
		members.put(name, value);
	}

	@Override
	public String toString() {
		StringBuilder out = new StringBuilder("{");
		for (Map.Entry<String, Object> member : members.entrySet()) {
			if (out.length() > 1) {
				out.append(',');
			}
			write(out, member.getKey());
			out.append(':');
			write(out, member.getValue());
		}
		return out.append('}').toString();
	}

	/** 写出一个值; 字符串中非ASCII字符写作\\uXXXX, 包文因此与字符集无关 */
	static void write(StringBuilder out, Object value) {
		if (value instanceof String || value instanceof Character) {
			String text = value.toString();
			out.append('"');
			for (int i = 0; i < text.length(); i++) {
				char c = text.charAt(i);
				if (c == '"' || c == '\\') {
					out.append('\\').append(c);
				} else if (c < 0x20 || c > 0x7e) {
					out.append(String.format("\\u%04x", (int) c));
				} else {
					out.append(c);
				}
			}
			out.append('"');
		} else {
			out.append(value);
		}
	}
}

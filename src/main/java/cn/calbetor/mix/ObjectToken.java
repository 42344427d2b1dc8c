package cn.calbetor.mix;

import java.util.LinkedHashMap;
import java.util.Map;

/** 对象记号(type 5): 成员按名称存放 */
public final class ObjectToken extends JsonNode {
	public Map members = new LinkedHashMap();
	/** 0 等名称或结尾, 1 等冒号, 2 等值, 3 等逗号或结尾 */
	private int state;
	private String name;

	public ObjectToken() {
		super(5);
	}

	@Override
	public void addChild(JsonNode child) throws JsonMatchException {
		if (state == 0 && child.type == 1) {
			name = child.getValue();
			state = 1;
		} else if (state == 1 && child.type == 9) {
			state = 2;
		} else if (state == 2 && child.type >= 1 && child.type <= 6) {
			child.index = members.size();
			members.put(name, child);
			state = 3;
		} else if (state == 3 && child.type == 10) {
			state = 0;
		} else if (!((state == 0 || state == 3) && child.type == 7)) {
			throw new JsonMatchException(getClass().getName() + "匹配失败！");
		}
	}

	@Override
	public void parse(JsonCursor cursor) throws JsonMatchException {
		if (cursor.peek(0) == '{') {
			cursor.advance(1);
		} else {
			throw new JsonMatchException(getClass().getName() + "匹配失败！");
		}
	}
}

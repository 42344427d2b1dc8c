package cn.calbetor.mix;

/**
 * JSON记号. type: 1 STRING, 2 NUM, 3 BOOL, 4 NULL, 5 MAP, 6 LIST, 7 END_MAP, 8 END_LIST, 9 COLON,
 * 10 COMMA. index为在父列表中的位置.
 */
public abstract class JsonNode {
	public final int type;
	public int index;
	String value = "";

	public JsonNode(int type) {
		this.type = type;
	}

	/** 值的文本: 字符串的内容, 数字和布尔的字面 */
	public String getValue() {
		return value;
	}

	/** 收下解析出的下一个记号 */
	public abstract void addChild(JsonNode child) throws JsonMatchException;

	/** 从游标处读出本记号 */
	public abstract void parse(JsonCursor cursor) throws JsonMatchException;
}

package cn.calbetor.mix;

import java.util.LinkedList;
import java.util.List;

/** 逐个记号解析JSON文本 */
public final class JsonParser {
	private JsonCursor cursor;
	/** 未结束的对象和列表, 最内层在前 */
	private final LinkedList<JsonNode> open = new LinkedList<JsonNode>();

	public void setInput(String text) {
		cursor = new JsonCursor(text);
		open.clear();
	}

	/**
	 * 读下一个记号并交给所在的对象或列表. 一个顶层的值读完时把它加入results. 返回读出的记号, 结尾记号时返回它结束的对象或列表.
	 */
	public JsonNode parseNext(List results) throws JsonParseException, JsonMatchException {
		while (Character.isWhitespace(cursor.peek(0))) {
			cursor.advance(1);
		}
		char c = cursor.peek(0);
		JsonNode node;
		switch (c) {
		case '{':
			node = new ObjectToken();
			break;
		case '[':
			node = new ArrayToken();
			break;
		case '}':
			node = new ObjectEndToken();
			break;
		case ']':
			node = new ArrayEndToken();
			break;
		case '"':
			node = new ScalarToken(1);
			break;
		case 't':
		case 'f':
			node = new ScalarToken(3);
			break;
		case 'n':
			node = new ScalarToken(4);
			break;
		case ':':
			node = new ScalarToken(9);
			break;
		case ',':
			node = new ScalarToken(10);
			break;
		case 0:
			throw new JsonParseException("JSON意外结束");
		default:
			if (c != '-' && !Character.isDigit(c)) {
				throw new JsonParseException("JSON中的未知字符: " + c);
			}
			node = new ScalarToken(2);
			break;
		}
		node.parse(cursor);
		JsonNode parent = open.peek();
		if (node.type == 7 || node.type == 8) {
			if (parent == null || parent.type != node.type - 2) {
				throw new JsonMatchException("括号不匹配");
			}
			parent.addChild(node);
			open.pop();
			if (open.isEmpty()) {
				results.add(parent);
			}
			return parent;
		}
		if (parent != null) {
			parent.addChild(node);
		} else if (node.type > 6) {
			throw new JsonMatchException("JSON不能以" + c + "开始");
		}
		if (node.type == 5 || node.type == 6) {
			open.push(node);
		} else if (parent == null) {
			results.add(node);
		}
		return node;
	}
}

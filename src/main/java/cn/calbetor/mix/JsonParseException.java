package cn.calbetor.mix;

/** JSON文本无法读出记号(未知字符, 意外结尾) */
public class JsonParseException extends Exception {

	public JsonParseException(String message) {
		super(message);
	}
}

package cn.calbetor.mix;

/** 编码JSON失败 */
public class JsonException extends Exception {

	public JsonException(String message) {
		super(message);
	}
}

package cn.calbetor.mix;

/** JSON记号不在应有的位置 */
public class JsonMatchException extends Exception {

	public JsonMatchException(String message) {
		super(message);
	}
}

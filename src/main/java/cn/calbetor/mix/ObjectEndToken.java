/*
 * Matches a JSON object's closing brace as a type 7 node. It consumes one character or throws
 * JsonMatchException, and it ignores any children.
 */
package cn.calbetor.mix;

public final class ObjectEndToken extends JsonNode {

	public ObjectEndToken() {
		super(7);
	}

	@Override
	public final void addChild(final JsonNode child) {
	}

	@Override
	public final void parse(final JsonCursor cursor) throws JsonMatchException {
		final char c = cursor.peek(0);
		if (c == '}') {
			cursor.advance(1);
		} else {
			throw new JsonMatchException(getClass().getName() + "匹配失败！");
		}
	}

}

/*
 * Matches a JSON array's opening bracket, then gathers the array's value nodes as the parser hands
 * them to addChild. The expectingElement flag enforces comma order: a value (types 1 to 6) is
 * stored, with its position as index, only when an element is expected. A colon (type 9) always
 * fails.
 */
package cn.calbetor.mix;

import java.util.ArrayList;
import java.util.List;

public final class ArrayToken extends JsonNode {

	public List elements;
	private boolean expectingElement;

	public ArrayToken() {
		super(6);
		expectingElement = true;
		elements = new ArrayList();
	}

	@Override
	public final void addChild(final JsonNode child) throws JsonMatchException {
		boolean ignore = false;
		switch (child.type) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6: {
			ignore = true;
			break;
		}
		case 9: {
			throw new JsonMatchException(getClass().getName() + "匹配失败！");
		}
		case 10: {
			// A comma is accepted only after at least one stored value, so a leading comma or two
			// commas in a row throws.
			if (elements.size() > 0 && !expectingElement) {
				expectingElement = true;
			} else {
				throw new JsonMatchException(getClass().getName() + "匹配失败！");
			}
			ignore = false;
			break;
		}
		default: {
			ignore = false;
			break;
		}
		}
		// value nodes are stored as elements, each one must follow a comma or the opening bracket
		if (ignore) {
			if (expectingElement) {
				child.index = elements.size();
				elements.add(child);
				expectingElement = false;
			} else {
				throw new JsonMatchException(getClass().getName() + "匹配失败！");
			}
		}
	}

	@Override
	public final void parse(final JsonCursor cursor) throws JsonMatchException {
		final char c = cursor.peek(0);
		if (c == '[') {
			cursor.advance(1);
		} else {
			throw new JsonMatchException(getClass().getName() + "匹配失败！");
		}
	}

}

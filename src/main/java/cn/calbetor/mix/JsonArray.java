package cn.calbetor.mix;

import java.util.ArrayList;
import java.util.List;

/** 编码一个JSON列表 */
public final class JsonArray {
	public List elements = new ArrayList();

	@Override
	public String toString() {
		StringBuilder out = new StringBuilder("[");
		for (int i = 0; i < elements.size(); i++) {
			if (i > 0) {
				out.append(',');
			}
			JsonBuilder.write(out, elements.get(i));
		}
		return out.append(']').toString();
	}
}

package cn.calbetor.mix;

import java.lang.reflect.Modifier;

/** 编码选项: transient字段不编码 */
public final class CodecSettings {

	public boolean shouldSerialize(FieldMapper mapper) {
		return !Modifier.isTransient(mapper.field.getModifiers());
	}
}

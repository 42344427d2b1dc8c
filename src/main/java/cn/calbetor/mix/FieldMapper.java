package cn.calbetor.mix;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/** 数据类的一个字段; JSON中的名称即字段名 */
public final class FieldMapper {
	private static final Class[] TYPES = { byte.class, short.class, int.class, long.class, float.class, double.class,
			char.class, boolean.class, String.class, Byte.class, Short.class, Integer.class, Long.class, Float.class,
			Double.class, Character.class, Boolean.class };
	private static final String[] NAMES = { "byte", "short", "int", "long", "float", "double", "char", "boolean",
			"String", "Byte", "Short", "Integer", "Long", "Float", "Double", "Character", "Boolean" };

	public final Field field;

	FieldMapper(Field field) {
		this.field = field;
	}

	/** -2 数组, -1 对象, 0-7 基本类型, 8 String, 9-16 基本类型的包装类 */
	public static int typeOf(Class clazz) {
		if (clazz.isArray()) {
			return -2;
		}
		for (int i = 0; i < TYPES.length; i++) {
			if (TYPES[i] == clazz) {
				return i;
			}
		}
		return -1;
	}

	public static String typeName(int type) {
		return type == -2 ? "ARRAY" : type == -1 ? "OBJECT" : type < NAMES.length ? NAMES[type] : "unknow";
	}

	/** 类及其父类的实例字段 */
	public static FieldMapper[] fieldsOf(Class clazz) {
		final List<FieldMapper> mappers = new ArrayList<FieldMapper>();
		CommonUtils.forEachField(clazz, new FieldVisitor() {
			@Override
			public void visit(Field field) {
				if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
					field.setAccessible(true);
					mappers.add(new FieldMapper(field));
				}
			}
		});
		return mappers.toArray(new FieldMapper[mappers.size()]);
	}
}

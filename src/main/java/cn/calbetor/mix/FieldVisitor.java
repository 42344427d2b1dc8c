package cn.calbetor.mix;

import java.lang.reflect.Field;

/** 逐个访问类的字段 */
public interface FieldVisitor {

	void visit(Field field);

}

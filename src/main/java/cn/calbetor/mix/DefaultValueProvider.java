package cn.calbetor.mix;

/** 包文中缺少的成员取此值 */
public interface DefaultValueProvider {

	JsonNode getDefault();

}

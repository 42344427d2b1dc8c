package cn.calbetor.mix;

/** 可以撤下的东西 */
public interface Removable {

	void remove();

}

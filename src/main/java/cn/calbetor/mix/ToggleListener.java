package cn.calbetor.mix;

/** 条件全部满足(true)或不再满足(false) */
public interface ToggleListener {

	void onToggle(boolean active);

}

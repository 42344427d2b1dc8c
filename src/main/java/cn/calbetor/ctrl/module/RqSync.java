package cn.calbetor.ctrl.module;

/** 识别结果请求 */
public class RqSync {
	public long ptime;
	public String[] carduuid;
}

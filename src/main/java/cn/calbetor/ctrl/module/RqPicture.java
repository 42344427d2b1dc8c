package cn.calbetor.ctrl.module;

/** 名片图片请求 */
public class RqPicture {
	public String carduuid;
}

package cn.calbetor.ctrl.module;

/** 名片拍摄地点 */
public class RqUploadLocation {
	public String carduuid;
	public double longitude;
	public double latitude;
}

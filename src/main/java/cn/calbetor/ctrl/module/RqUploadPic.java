package cn.calbetor.ctrl.module;

/** 图片上传请求, 包文后紧接图片内容 */
public class RqUploadPic {
	public String pkey;
	public String psign;
	public long ptime;
	public SubFiles[] files;

	public static class SubFiles {
		public String uuid;
		public long size;
	}
}

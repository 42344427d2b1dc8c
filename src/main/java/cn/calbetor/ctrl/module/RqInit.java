package cn.calbetor.ctrl.module;

/** 授权请求: psign = md5(ptime + 密钥) */
public class RqInit {
	public String pkey;
	public String psign;
	public String puid;
	public long ptime;
}

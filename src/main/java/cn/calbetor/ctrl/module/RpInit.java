package cn.calbetor.ctrl.module;

/** 授权回应: 用户标识和会话令牌 */
public class RpInit extends RpBase {
	public String uid;
	public String token;
}

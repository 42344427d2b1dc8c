package com.brarodex.app.jttxl.model;

/**
 * The logged-in user, kept as Gson JSON in the pref p_user_info. pwd holds the last SMS login
 * code; request tokens are md5(pwd + timestamp).
 */
public class User {

	private int userId;
	private int entId;
	private String mobile;
	private String userName;
	private String userFace;
	private String userSign;
	private String userBg;
	private String entName;
	private String entSimpName;
	private String entAddress;
	private String entLogo;
	private String managerMobile;
	private String pwd;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getEntId() {
		return entId;
	}

	public void setEntId(int entId) {
		this.entId = entId;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserFace() {
		return userFace;
	}

	public void setUserFace(String userFace) {
		this.userFace = userFace;
	}

	public String getUserSign() {
		return userSign;
	}

	public void setUserSign(String userSign) {
		this.userSign = userSign;
	}

	public void setUserBg(String userBg) {
		this.userBg = userBg;
	}

	public String getEntName() {
		return entName;
	}

	public void setEntName(String entName) {
		this.entName = entName;
	}

	public String getEntSimpName() {
		return entSimpName;
	}

	public void setEntSimpName(String entSimpName) {
		this.entSimpName = entSimpName;
	}

	public void setEntAddress(String entAddress) {
		this.entAddress = entAddress;
	}

	public String getEntLogo() {
		return entLogo;
	}

	public void setEntLogo(String entLogo) {
		this.entLogo = entLogo;
	}

	public String getManagerMobile() {
		return managerMobile;
	}

	public void setManagerMobile(String managerMobile) {
		this.managerMobile = managerMobile;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
}

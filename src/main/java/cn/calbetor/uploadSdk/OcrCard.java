package cn.calbetor.uploadSdk;

/** 一张名片的识别结果, fields为"100"时识别完成, audit为1时名片可用 */
public class OcrCard {
	public String carduuid;
	public String fields;
	public String name;
	public String duty;
	public String mobile1;
	public String mobile2;
	public String email;
	public String tel1;
	public String tel2;
	public String fax;
	public String cname;
	public String address;
	public String website;
	public String logo;
	public int audit;
}

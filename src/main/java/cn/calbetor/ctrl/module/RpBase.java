package cn.calbetor.ctrl.module;

/** 回应包文: result.code为0时成功 */
public class RpBase {
	public Result result;

	public static class Result {
		public int code;
		public String message;
	}
}

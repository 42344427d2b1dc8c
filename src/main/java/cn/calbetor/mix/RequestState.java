package cn.calbetor.mix;

/** 一类请求的执行状态 */
public final class RequestState {
	int status;
}

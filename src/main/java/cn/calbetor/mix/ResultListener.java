package cn.calbetor.mix;

import cn.calbetor.ctrl.module.RpBase;

/**
 * 结果回调
 * 
 * @param response
 *            网络返回值,注意结果为null或字段为null的情况
 * @param resultCode
 *            结果代码 0:成功
 * @param errorDetail
 *            错误描述
 */
public interface ResultListener {

	void onResult(RpBase response, int resultCode, String errorDetail);

}

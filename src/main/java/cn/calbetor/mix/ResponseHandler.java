package cn.calbetor.mix;

import java.io.InputStream;

/** 处理HTTP回应; statusCode为0时请求失败, exception为原因 */
public interface ResponseHandler {

	Object handleResponse(String url, int statusCode, InputStream inputStream, Exception exception);

}

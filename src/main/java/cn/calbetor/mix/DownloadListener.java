package cn.calbetor.mix;

/** 下载结束: data为Boolean, 是否成功 */
public interface DownloadListener {

	void onComplete(Object data);

}

package cn.calbetor.mix;

/** 得到位置 */
public interface LocationListener {

	void onLocation(double longitude, double latitude);

}

/*
 * Holds a target width-to-height ratio and the largest absolute difference chooseBestSize accepts.
 */
package cn.calbetor.mix;

public final class AspectRange {
	float ratio;
	float tolerance;

	public AspectRange(float ratio, float tolerance) {
		super();
		this.ratio = ratio;
		this.tolerance = tolerance;
	}

}

/*
 * Header view for pull-to-refresh that shows a status text, a direction arrow and a progress
 * spinner, and switches between pull, release and loading looks. The constructor inflates
 * refresh_header into this FrameLayout, prepares two 150 ms rotations of the arrow about its
 * center, and picks the arrow image from style. The owner calls resetState() or one of the
 * show*State() methods. Each sets the matching caller-supplied text; the release and pull states
 * turn the arrow to -180 degrees and back.
 */
package com.brarodex.app.jttxl.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brarodex.app.jttxl.R;

/**
 * 下拉刷新组件刷新头部
 * 
 */
public class RefreshHeader extends FrameLayout {

    private final TextView textView;
    private final ImageView arrowView;
    private final ProgressBar progressBar;

    private final Animation rotateUpAnimation; //从0度旋转到-180度
    private final Animation rotateDownAnimation; //从-180度旋转回0度

    private String releaseText;
    private String pullText;
    private String loadingText;

    public RefreshHeader(Context context, int style,
                         String releaseText,
                         String pullText,
                         String loadingText) {
        super(context);

        // Passing this as the root attaches the inflated layout to the header and returns this, so
        // rootView is the header itself.
        ViewGroup rootView = (ViewGroup) LayoutInflater.from(context)
                .inflate(R.layout.refresh_header, this);

        this.textView = (TextView) rootView.findViewById(R.id.refresh_text);
        this.arrowView = (ImageView) rootView.findViewById(R.id.refresh_arrow);
        this.progressBar = (ProgressBar) rootView.findViewById(R.id.refresh_progress);

        this.rotateUpAnimation = new RotateAnimation(0, -180,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        rotateUpAnimation.setInterpolator(linearInterpolator);
        rotateUpAnimation.setDuration(150); //持续时间
        rotateUpAnimation.setFillAfter(true); //是否应用到了最后一帧
        this.rotateDownAnimation = new RotateAnimation(-180, 0,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnimation.setInterpolator(linearInterpolator);
        rotateDownAnimation.setDuration(150);
        rotateDownAnimation.setFillAfter(true);

        this.releaseText = releaseText;
        this.pullText = pullText;
        this.loadingText = loadingText;

        // Style 2 selects the refresh_down image; any other value uses refresh_up.
        switch (style) {
        case 2:
        	this.arrowView.setImageResource(R.drawable.refresh_down);
        	break;
        default:
        	this.arrowView.setImageResource(R.drawable.refresh_up);
        	break;
        }
    }

    /**
     * Restores the pull text and swaps the spinner back for the arrow, reversing
     * showLoadingState().
     */
    public void resetState() {
        this.textView.setText(this.pullText);
        this.arrowView.setVisibility(View.VISIBLE);
        this.progressBar.setVisibility(View.GONE);
    }

    //更改字体颜色
    public void setTextColor(int color) {
        this.textView.setTextColor(color);
    }

    public void showReleaseState() {
        this.textView.setText(this.releaseText);
        // Clearing first cancels any running or filled rotation, so the new one starts from its
        // own start angle.
        this.arrowView.clearAnimation();
        this.arrowView.startAnimation(rotateUpAnimation);
    }

    //加载中
    public void showLoadingState() {
        this.textView.setText(loadingText);
        this.arrowView.clearAnimation();
        // INVISIBLE keeps the arrow's space in the layout, whereas resetState hides the spinner
        // with GONE.
        this.arrowView.setVisibility(View.INVISIBLE);
        this.progressBar.setVisibility(View.VISIBLE);
    }

    public void showPullState() {
        this.textView.setText(pullText);
        this.arrowView.clearAnimation();
        // Rotates from -180 back to 0 and, with fill-after, keeps the arrow at 0 afterwards.
        this.arrowView.startAnimation(rotateDownAnimation);
    }
}

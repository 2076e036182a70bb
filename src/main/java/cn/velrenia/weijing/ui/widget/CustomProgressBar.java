/*
 * Wraps the library's ProgressWheel so each instance starts with the bar color defaultColor, and
 * adds createProgressBar, which builds a wheel for an Activity and attaches it over the screen
 * content. The overridden methods only forward to ProgressWheel, so callers start and stop the
 * wheel with spin and stopSpinning as usual.
 */
package cn.velrenia.weijing.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pnikosis.materialishprogress.ProgressWheel;

public class CustomProgressBar extends ProgressWheel {

	public static final int defaultColor = 0xFF0000FF;
	public static final int defaultRadius = 70;

	private Context context;

	public CustomProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setBarColor(defaultColor);
	}

	CustomProgressBar(Context context) {
		super(context);
		this.context = context;
		setBarColor(defaultColor);
	}

	@Override
	public void setCallback(ProgressCallback progressCallback) {
		super.setCallback(progressCallback);
	}

	@Override
	public boolean isSpinning() {
		return super.isSpinning();
	}

	@Override
	public void stopSpinning() {
		super.stopSpinning();
	}

	@Override
	public void spin() {
		super.spin();
	}

	@Override
	public void setBarColor(int barColor) {
		super.setBarColor(barColor);
	}

	/**
	 * Finds the activity's android.R.id.content FrameLayout and adds a centered, match-parent
	 * wheel of radius defaultRadius as its last child, so it draws above the existing content. The
	 * wheel is returned for the caller to spin or stop.
	 */
	public static CustomProgressBar createProgressBar(Activity activity) {
		FrameLayout rootContainer = (FrameLayout) activity
				.findViewById(android.R.id.content);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		lp.gravity = Gravity.CENTER;
		CustomProgressBar progressBar = new CustomProgressBar(activity);
		progressBar.setLayoutParams(lp);
		progressBar.setCircleRadius(defaultRadius);
		rootContainer.addView(progressBar);
		return progressBar;
	}
}

/*
 * Provides a top bar with a back icon, a title and an optional save button inflated from a layout.
 * The attribute constructor reads the title, button text and visibility flags, then init() applies
 * them. Tapping the back icon finishes the hosting activity, so the context must be an Activity.
 */
package cn.velrenia.weijing.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.utils.log.debug.LogInterface;
import cn.velrenia.weijing.utils.log.debug.LogTool;

public class TopBarLayout extends RelativeLayout implements View.OnClickListener {
	private static final String TAG = "ui.widget.TopBarLayout";
	private static final boolean DEBUG = false;
	private static final LogInterface mLog = LogTool.getLogType();

	private ImageView back_iv;
	private TextView title_tv;
	/**
	 * Public so callers can attach their own click handling and change the text directly.
	 */
	public TextView save_btn;
	private String mainText = "";
	private boolean showSaveBtn;
	private String saveBtnText = "";
	private boolean hideBackIcon;
	private Context context;

	public TopBarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
		TypedArray ta = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.TopBarLayout, 0, 0);
		try {
			mainText = ta.getString(R.styleable.TopBarLayout_topBarText);
			showSaveBtn = ta.getBoolean(R.styleable.TopBarLayout_topBarShowSaveBtn, false);
			// May be null, in which case setSaveBtnText keeps whatever text the layout provides.
			saveBtnText = ta.getString(R.styleable.TopBarLayout_topBarSaveBtnText);
			hideBackIcon = ta.getBoolean(R.styleable.TopBarLayout_topBarHideBackIcon, false);
		} finally {
			ta.recycle();
		}

		init();
	}

	public TopBarLayout(Context context) {
		super(context);
		this.context = context;
		init();
	}

	private void init() {
		View topbarLayout = LayoutInflater.from(context).inflate(
				R.layout.layout_top_bar, this, true);
		back_iv = (ImageView) topbarLayout.findViewById(R.id.back_iv);
		title_tv = (TextView) topbarLayout.findViewById(R.id.title_tv);
		save_btn = (TextView) topbarLayout.findViewById(R.id.save_btn);
		// Only the back icon is registered, so onClick never needs to check which view was tapped.
		back_iv.setOnClickListener(this);

		mLog.v(DEBUG, TAG, "mainText = " + mainText);
		if (mainText != null && mainText.length() > 0) {
			setText(mainText);
		}
		if (showSaveBtn) {
			// Only makes the button visible and never hides it, so its initial visibility comes
			// from the layout.
			showSaveBtn();
			setSaveBtnText(saveBtnText);
		}
		if (hideBackIcon) {
			hideBackIcon();
		}
	}

	public void setText(String text) {
		if (text != null) {
			title_tv.setText(text);
		}
	}

	public void setSaveBtnText(String text) {
		if (text != null) {
			save_btn.setText(text);
		}
	}

	public void hideBackIcon() {
		// INVISIBLE rather than GONE keeps the icon's space, so the title does not shift.
		back_iv.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View view) {
		((Activity) context).finish();
	}

	public void showSaveBtn() {
		save_btn.setVisibility(View.VISIBLE);
	}
}

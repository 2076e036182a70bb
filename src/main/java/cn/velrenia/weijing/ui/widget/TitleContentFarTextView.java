/*
 * Reuses the parent row but re-anchors the content view to the right edge of its parent. It does
 * this after the parent's init() has created the children.
 */
package cn.velrenia.weijing.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 一页的公用控件, 其中的内容textView最右边离边框边距最大, 最左边为默认值.
 */
public class TitleContentFarTextView extends TitleContentCloseTextView {

	public TitleContentFarTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TitleContentFarTextView(Context context) {
		super(context);
	}

	@Override
	protected void init() {
		// Must run first because contentTv is null until the parent inflates the layout.
		super.init();

		// align the content to the parent's right edge
		RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) contentTv
				.getLayoutParams();
		rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// An anchor of 0 clears any RIGHT_OF rule, so it cannot conflict with the right alignment.
		rp.addRule(RelativeLayout.RIGHT_OF, 0);
		contentTv.setLayoutParams(rp);
	}

}

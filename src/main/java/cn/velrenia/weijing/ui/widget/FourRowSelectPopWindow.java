/*
 * A popup holding either up to three option buttons plus a cancel button, or one single button,
 * shared through getInstance. A caller gets the instance and fills it with a setContent overload.
 * The overload picks the layout by the number of strings and records an int type that the click
 * handler can read back with getType. The caller then registers a DialogItemClickInterface and
 * shows the popup. Clicks on the first, second or third button go to that interface, and every
 * click handled by onClick, cancel included, dismisses the popup.
 */
package cn.velrenia.weijing.ui.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.utils.ViewUtils;

public class FourRowSelectPopWindow extends PopupWindow implements
		View.OnClickListener {

	private static final String TAG = "ui.widget.FourRowSelectPopWindow";
	/**
	 * Type recorded by the setContent overloads that take no type argument, so getType returns -10
	 * when the caller gave none.
	 */
	public static final int defaultType = -10;

	// FourRowSelectPopWindow is a singleton class
	private static FourRowSelectPopWindow INSTANCE = null;

	Button firstBtn;
	Button secondBtn;
	Button thirdBtn;
	Button cancelBtn;
	View firstLine;
	View secondLine;
	Button onlyOneBtn;

	private Context context;
	private int type = defaultType;

	private DialogItemClickInterface mDialogItemClickInterface;

	/**
	 * singleton
	 */
	private FourRowSelectPopWindow(Context context) {
		super(context);
		this.context = context;
		init();
	}

	/**
	 * The popup belongs to the last caller's Context: a call from another screen makes a new
	 * popup, so no earlier screen is kept by it.
	 */
	public static FourRowSelectPopWindow getInstance(Context context) {
		// The comparison is by reference: passing the same Context object reuses the popup with
		// the texts, type and interface it was last given.
		if (null == INSTANCE || INSTANCE.context != context) {
			INSTANCE = new FourRowSelectPopWindow(context);
		}
		return INSTANCE;
	}

	private void init() {
		View view = ViewUtils.inflater(context,
				R.layout.four_row_select_pop_window);
		firstBtn = (Button) view.findViewById(R.id.fourPopFirstBtn);
		secondBtn = (Button) view.findViewById(R.id.fourPopSecondBtn);
		thirdBtn = (Button) view.findViewById(R.id.fourPopThirdBtn);
		cancelBtn = (Button) view.findViewById(R.id.fourPopCancelBtn);
		firstLine = view.findViewById(R.id.fourPopFirstLine);
		secondLine = view.findViewById(R.id.fourPopSecondLine);
		// The single button is not wired to onClick here; its listener comes only from
		// setDialogOnlyOneClick.
		onlyOneBtn = (Button) view.findViewById(R.id.forPopOnlyOneBtn);

		this.setContentView(view);
		firstBtn.setOnClickListener(this);
		secondBtn.setOnClickListener(this);
		thirdBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);

		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		// the switch for back button is effective
		this.setAnimationStyle(R.style.pay_anim_style);
		// A background drawable is set so that the focusable popup can be dismissed by the back
		// key and by touches outside it.
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setTouchable(true);
	}

	public void setContent(String firstStr, String secondStr, String thirdStr,
			int type) {
		this.type = type;
		// Dismissing before the views change means the new content is seen only after the caller
		// shows the popup again.
		if (this.isShowing()) {
			this.dismiss();
		}
		firstBtn.setVisibility(View.VISIBLE);
		firstLine.setVisibility(View.VISIBLE);
		secondBtn.setVisibility(View.VISIBLE);
		secondLine.setVisibility(View.VISIBLE);
		thirdBtn.setVisibility(View.VISIBLE);
		// Three-row layout: both divider lines are shown and the single button is hidden.
		onlyOneBtn.setVisibility(View.GONE);
		firstBtn.setText(firstStr);
		secondBtn.setText(secondStr);
		thirdBtn.setText(thirdStr);
	}

	/**
	 * The two-row layout uses the first and third buttons, so the second string lands on thirdBtn
	 * and its click reaches thirdPopupItemOnClick, not secondPopupItemOnClick.
	 */
	public void setContent(String firstStr, String secondStr, int type) {
		this.type = type;
		if (this.isShowing()) {
			this.dismiss();
		}
		firstBtn.setVisibility(View.VISIBLE);
		firstLine.setVisibility(View.GONE);
		secondBtn.setVisibility(View.GONE);
		secondLine.setVisibility(View.VISIBLE);
		thirdBtn.setVisibility(View.VISIBLE);
		onlyOneBtn.setVisibility(View.GONE);
		firstBtn.setText(firstStr);
		thirdBtn.setText(secondStr);
	}

	public void setContent(String str, int type) {
		this.type = type;
		if (this.isShowing()) {
			this.dismiss();
		}
		firstBtn.setVisibility(View.GONE);
		firstLine.setVisibility(View.GONE);
		secondBtn.setVisibility(View.GONE);
		// INVISIBLE rather than GONE keeps the divider's space in the layout.
		secondLine.setVisibility(View.INVISIBLE);
		thirdBtn.setVisibility(View.GONE);
		onlyOneBtn.setVisibility(View.VISIBLE);
		onlyOneBtn.setText(str);
	}

	/**
	 * Each untyped overload delegates with defaultType, which overwrites any type set by an
	 * earlier call.
	 */
	public void setContent(String firstStr, String secondStr, String thirdStr) {
		this.setContent(firstStr, secondStr, thirdStr, defaultType);
	}

	public void setContent(String firstStr, String secondStr) {
		this.setContent(firstStr, secondStr, defaultType);
	}

	public void setContent(String str) {
		this.setContent(str, defaultType);
	}

	public int getType() {
		return type;
	}

	public void setDialogClickInterface(
			DialogItemClickInterface mDialogClickInterface) {
		this.mDialogItemClickInterface = mDialogClickInterface;
	}

	/**
	 * Replaces the single button's listener and dismisses the popup if it is showing. onClick
	 * never handles this button, so this listener alone decides what happens on its click.
	 */
	public void setDialogOnlyOneClick(View.OnClickListener onClickListener) {
		this.onlyOneBtn.setOnClickListener(onClickListener);
		this.dismiss();
	}

	/**
	 * callbacks for the first, second and third item buttons
	 */
	public interface DialogItemClickInterface {
		public void thirdPopupItemOnClick();

		public void firstPopupItemOnClick();

		public void secondPopupItemOnClick();
	}

	@Override
	public void onClick(View view) {
		// The cancel button falls through to default, so it only dismisses.
		switch (view.getId()) {
		case R.id.fourPopFirstBtn:
			mDialogItemClickInterface.firstPopupItemOnClick();
			break;
		case R.id.fourPopSecondBtn:
			mDialogItemClickInterface.secondPopupItemOnClick();
			break;
		case R.id.fourPopThirdBtn:
			mDialogItemClickInterface.thirdPopupItemOnClick();
			break;
		default:
			break;
		}
		this.dismiss();
	}

}

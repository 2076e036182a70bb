/*
 * A quantity stepper: minus and plus buttons around a text field that shows an integer kept
 * between minNum 1 and maxNum 99. Each click parses the displayed text and steps it by one. If the
 * result is in range, it is written to the field and reported to OnNumChangeListener. If it falls
 * outside the range, a toast appears and the nearest bound is written without being reported. Plus
 * steps only after isClickable(true) has been called; until then a plus click reports -1 instead.
 */
package cn.velrenia.weijing.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.callback.ICallBack;
import cn.velrenia.weijing.utils.ToastUtil;
import cn.velrenia.weijing.utils.log.debug.LogInterface;
import cn.velrenia.weijing.utils.log.debug.LogTool;
import cn.velrenia.weijing.utils.log.debug.ShowInterface;

public class PlusInputMinusView extends RelativeLayout implements View.OnClickListener {
	
	private static final String TAG = "ui.widget.PlusInputMinusView";
	private static final LogInterface mLog = LogTool.getLogType();
	private static final boolean	DEBUG = true;
	private static final boolean	IS_TOAST = true;

	private int					minNum = 1;
	/**
	 * Starting value that init writes into the field; it equals minNum.
	 */
	private int					defaultNum = minNum;
	private int					maxNum = 99;
    /**
     * Starts as false, so plus reports -1 until isClickable(true) is called.
     */
    private boolean             isClickable = false;

	private ShowInterface			mShow;
	private ImageButton				minusBtn;
	private ImageButton				plusBtn;
	/**
	 * Public, so other code can read or set the field directly, and the click handlers parse
	 * whatever text it holds at that moment.
	 */
	public TextView                 inputEt;
	private ICallBack               iCallBack = null;
    private Context context;

	private OnNumChangeListener		onNumChangeListener;
	
	public interface OnNumChangeListener {
		void onNumChange(View view, int num);
	}

	public PlusInputMinusView(Context context) {
		super(context);
        this.context = context;
		init();
		setListener();
	}

	public PlusInputMinusView(Context context, AttributeSet attrs) {
		super(context, attrs);
        this.context = context;
		init();
		setListener();
	}

	public PlusInputMinusView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        this.context = context;
		init();
		setListener();
	}

	private void init() {
		LayoutInflater mInflater = LayoutInflater.from(context);
		View view = mInflater.inflate(R.layout.plus_input_minus_view, this, true);
		minusBtn = (ImageButton) view.findViewById(R.id.minusBtn);
		inputEt = (TextView) view.findViewById(R.id.inputEt);
		plusBtn = (ImageButton) view.findViewById(R.id.plusBtn);
		inputEt.setText(String.valueOf(defaultNum));
		mShow = LogTool.getShowType(context);
	}

	private void setListener() {
		minusBtn.setOnClickListener(this);
		plusBtn.setOnClickListener(this);
	}

    /**
     * When not clickable, the plus button only reports -1 to the listener instead of increasing the number
     */
    public void isClickable(boolean isClickable) {
        this.isClickable = isClickable;
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.minusBtn: {
			String inputStr = inputEt.getText().toString().trim();
			//parseInt() Parses the contents of the specified string as a decimal integer.
			int inputNum = Integer.parseInt(inputStr);
			minusBtnOnClick(inputNum);
			break;
		}
		case R.id.plusBtn: {
            if (isClickable) {
                String inputStr = inputEt.getText().toString().trim();
                int inputNum = Integer.parseInt(inputStr);
                plusBtnOnClick(inputNum);
            } else {
                // Reports the value -1 and leaves the displayed number unchanged.
                onNumChangeListener.onNumChange(this, -1);
            }
			break;
        }
		default:
			break;
		}
	}

    /**
     * This method is used to judge whether calculated result of inputNum reduce
     * one is less than minNum
     */
	private void minusBtnOnClick(int inputNum) {
		mLog.v(IS_TOAST, TAG, "minusBtnOnClick() -> inputNum=" + inputNum);
        // A value already above maxNum, for example 150, is reset to 99 with a toast instead of
        // being stepped down.
        if (inputNum > maxNum) {
            moreThanMaxNum();
        } else {
		    int result = --inputNum;
		    // Example: at 1, minus gives 0, which is below minNum, so the field is reset to 1 with
		    // a toast and the listener is not called. At 5, the field shows 4 and 4 is reported.
		    if (result < minNum) {
		    	lessThanMinNum();
		    } else {
		    	inputEt.setText(String.valueOf(result));
		    	innerSetOnNumChangeCallBack(result);
		    }
        }
	}

    /**
     * This method is used to judge whether calculated result of inputNum plus
     * one is more than maxNum
     */
	private void plusBtnOnClick(int inputNum) {
		mLog.v(IS_TOAST, TAG, "plusBtnOnClick() -> inputNum=" + inputNum);
        if (inputNum > maxNum) {
            moreThanMaxNum();
        } else {
		    int result = ++inputNum;
		    // Since input above maxNum was caught earlier, result exceeds maxNum only when the
		    // input was exactly 99, which becomes 100 and is reset to 99. Result falls below
		    // minNum only for an input of 0 or less.
		    if (result < minNum) {
		    	lessThanMinNum();
		    } else if (result > maxNum) {
		    	moreThanMaxNum();
		    } else {
		    	inputEt.setText(String.valueOf(result));
		    	innerSetOnNumChangeCallBack(result);
		    }
        }
	}
	
	public void setOnNumChangeListener(OnNumChangeListener onNumChangeListener) {
		this.onNumChangeListener = onNumChangeListener;
	}
	
	/**
	 * Both bound handlers rewrite the field but never call innerSetOnNumChangeCallBack, so the
	 * listener is not told about the clamped value.
	 */
	private void lessThanMinNum() {
		mLog.v(IS_TOAST, TAG, "lessThanMinNum() -> minNum=" + String.valueOf(minNum));
        ToastUtil.showToast(context, context.getString(R.string.visa_quantity_at_least_is, minNum));
    	inputEt.setText(String.valueOf(minNum));
	}
	
	private void moreThanMaxNum() {
		mLog.v(IS_TOAST, TAG, "moreThanMaxNum() -> maxNum=" + String.valueOf(maxNum));
        ToastUtil.showToast(context, context.getString(R.string.visa_quantity_at_most_is, maxNum));
    	inputEt.setText(String.valueOf(maxNum));
	}
	
    /**
     * Returns the quantity currently displayed
     */
	public int getDisplayQuantity() {
		String inputStr = inputEt.getText().toString().trim();
		return Integer.parseInt(inputStr);
    }
	
	/**
	 * Null-checked path used by both steppers; the -1 report in onClick calls the listener
	 * directly instead.
	 */
	private void innerSetOnNumChangeCallBack(int result) {
		if (null != onNumChangeListener) {
			onNumChangeListener.onNumChange(this, result);
		}
	}
}

/*
 * A title text view beside an edit text, styled through XML attributes or setters. The
 * two-argument constructor reads every tvEt attribute into fields, using -1 as the not-set marker,
 * or a dimension resource for the margin. init then inflates the layout and calls the matching
 * setter only for values that differ from their not-set marker. The setters act directly on the
 * inflated views, so rl, titleTv and inputEt must exist before any setter runs. The total setters
 * apply one value to both the title and the input.
 */
package cn.velrenia.weijing.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.utils.log.debug.LogInterface;
import cn.velrenia.weijing.utils.log.debug.LogTool;

/**
 * properties of text view and edit text such as title and input, is changeable
 */
public class TextViewAndEditTextGroup extends RelativeLayout {
	
	protected static	LogInterface mLog = LogTool.getLogType();
	private static final boolean	DEBUG = false;
	
	private static final String TAG = "ui.widget.TextViewAndEditTextGroup:0408";
	
	private Context context;

	/**
	 * -1 is the not-set marker for colors, sizes and integers. As an ARGB color, -1 is 0xFFFFFFFF,
	 * so an attribute set to opaque white looks the same as an unset one and is not applied.
	 */
	private int unkownColor = -1;
	private float unknownSize = -1;
	private int unknownInt = -1;
    // views of the inflated layout
	private RelativeLayout rl;
	protected TextView titleTv;
	protected EditText inputEt;
	
	// variables
	private int totalBackgroundColor = unkownColor;
	private float totalTextSize = unknownSize;
	private int totalTextColor = unkownColor;
	private float margin = unknownSize;
	private float edittextWidth = unknownSize;
	private int titleTextColor = unkownColor;
	private float titleTextSize = unknownSize;
	private String titleText;
	private int inputTextColor = unkownColor;
	private float inputTextSize = unknownSize;
	private int inputGravity = unknownInt;
	private int hintTextColor = unkownColor;
	private String hintText;

	public TextViewAndEditTextGroup(Context context) {
		super(context);
	}

	public TextViewAndEditTextGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
        this.context = context;

		// Resolves the attributes through the context's theme; the finally block recycles the
		// array even if a read throws.
		TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TextViewAndEditTextGroup, 0, 0);
		try {
            totalBackgroundColor = ta.getColor(R.styleable.TextViewAndEditTextGroup_tvEtBackgroundColor, unkownColor);
            totalTextSize = ta.getDimension(R.styleable.TextViewAndEditTextGroup_tvEtTextSize, unknownSize);
            totalTextColor = ta.getColor(R.styleable.TextViewAndEditTextGroup_tvEtTextColor, unkownColor);

			// The margin falls back to the title_content_close_textview_default_margin dimension
			// rather than -1, so init compares against that same dimension.
			margin = ta.getDimension(R.styleable.TextViewAndEditTextGroup_tvEtMargin, context.getResources().getDimension(R.dimen.title_content_close_textview_default_margin));

            edittextWidth = ta.getDimension(R.styleable.TextViewAndEditTextGroup_tvEtEdittextWidth, unknownSize);

            titleTextColor = ta.getColor(R.styleable.TextViewAndEditTextGroup_tvEtTitleTextColor, unkownColor);
            titleTextSize = ta.getDimension(R.styleable.TextViewAndEditTextGroup_tvEtTitleTextSize, unknownSize);
            titleText = ta.getString(R.styleable.TextViewAndEditTextGroup_tvEtTitleText);

            inputTextColor = ta.getColor(R.styleable.TextViewAndEditTextGroup_tvEtInputTextColor, unkownColor);
            inputTextSize = ta.getDimension(R.styleable.TextViewAndEditTextGroup_tvEtInputTextSize, unknownSize);
            inputGravity = ta.getInteger(R.styleable.TextViewAndEditTextGroup_tvEtInputGravity, unknownInt);

            hintTextColor = ta.getColor(R.styleable.TextViewAndEditTextGroup_tvEtHintTextColor, unkownColor);
            hintText = ta.getString(R.styleable.TextViewAndEditTextGroup_tvEtHintText);
		} finally {
			ta.recycle();
		}

		init();
	}

	private void init() {
		LayoutInflater mInflater = LayoutInflater.from(context);
		View view = mInflater.inflate(R.layout.textview_and_edittext_group, this, true);
        // these three ID cannot be changed 
		rl = (RelativeLayout) view.findViewById(R.id.tvEtRL);
		titleTv = (TextView) view.findViewById(R.id.tvEtTitle);
		inputEt = (EditText) view.findViewById(R.id.tvEtInputEt);
		
		if (totalBackgroundColor != unkownColor) {
			setTotalBackgroundColor(this.totalBackgroundColor);
		}
		if (totalTextSize != unknownSize) {
			setTotalTextSize(this.totalTextSize);
		}
		if (totalTextColor != unkownColor) {
			setTotalTextColor(this.totalTextColor);
		}
		// Example: if the default dimension is 10px and the XML gives 16px, setMargin(16) runs. If
		// the XML leaves the attribute out, the margin equals the default and the layout's own
		// margin is kept.
		if (margin != (context.getResources().getDimension(R.dimen.title_content_close_textview_default_margin))) {
			setMargin(this.margin);
		}
		if (edittextWidth != unknownSize) {
			setEdittextWidth(this.edittextWidth);
		}
		if (titleTextColor != unkownColor) {
			setTitleTextColor(this.titleTextColor);
		}
		if (titleTextSize != unknownSize) {
			setTitleTextSize(this.titleTextSize);
		}
        mLog.i(DEBUG, TAG, "init() -> titleText = " + titleText);
        // Title and hint are strings, so for them null or empty, not -1, means not set.
        if (!TextUtils.isEmpty(this.titleText)) {
			setTitleText(this.titleText);
		}
		if (inputTextColor != unkownColor) {
			setInputTextColor(this.inputTextColor);
		}
		if (inputTextSize != unknownSize) {
			setInputTextSize(this.inputTextSize);
		}
		// Only an integer value of 9 changes the gravity, and then always to Gravity.RIGHT; any
		// other value, the -1 default included, keeps the layout's gravity.
		if (inputGravity == 9) {
			setInputGravity(Gravity.RIGHT);
		}
		if (hintTextColor != unkownColor) {
			setHintTextColor(this.hintTextColor);
		}
        if (!TextUtils.isEmpty(this.hintText)) {
			setHintText(this.hintText);
		}
	}

	/**
	 * total properties setting
	 */
	public void setTotalBackgroundColor(int color) {
		rl.setBackgroundColor(color);
	}
	
	public void setTotalTextSize(float totalTextSize) {
		setTitleTextSize(totalTextSize);
		setInputTextSize(totalTextSize);
	}
	
	public void setTotalTextColor(int totalTextColor) {
		setTitleTextColor(totalTextColor);
		setInputTextColor(totalTextColor);
	}
	
	/**
	 * margin
	 */
	public void setMargin(float margin) {
		// The cast succeeds only if inputEt's layout params are RelativeLayout.LayoutParams. Only
		// the left margin is set, and the other three become 0.
		LayoutParams lp = (LayoutParams) inputEt.getLayoutParams();
		lp.setMargins((int) margin, 0, 0, 0);
		inputEt.setLayoutParams(lp);
	}

	/**
	 * EditText's width
	 */
	public void setEdittextWidth(float edittextWidth) {
		// modify rl's width to wrap_content
		LayoutParams rlLp = (LayoutParams) rl.getLayoutParams();
		// rl's width is made to follow its children, with the edit text fixed at the given pixel
		// width.
		rlLp.width = LayoutParams.WRAP_CONTENT;
		rl.setLayoutParams(rlLp);
		// modify inputEt's width value
		LayoutParams inputLp = (LayoutParams) inputEt.getLayoutParams();
		inputLp.width = (int) edittextWidth;
		inputEt.setLayoutParams(inputLp);
	}
	
	/**
     * title textView setting
	 */
	public void setTitleTextColor(int titleTextColor) {
		this.titleTv.setTextColor(titleTextColor);
	}

	/**
	 * Sizes are pixels: getDimension already converts XML units, and COMPLEX_UNIT_PX prevents a
	 * second scaling.
	 */
	public void setTitleTextSize(float titleTextSize) {
		this.titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
	}

	public void setTitleText(String titleText) {
		this.titleTv.setText(titleText);
	}
	
	/**
	 * input editText setting
	 */
	public void setInputTextColor(int inputTextColor) {
		this.inputEt.setTextColor(inputTextColor);
	}

	public void setInputTextSize(float inputTextSize) {
		this.inputEt.setTextSize(TypedValue.COMPLEX_UNIT_PX, inputTextSize);
	}
	
	/**
	 * Null or empty text is ignored, so this cannot clear the field; the existing text stays.
	 */
	public void setInputText(String inputText) {
		if (!TextUtils.isEmpty(inputText)) {
			this.inputEt.setText(inputText);
		}
	}

	public void setInputGravity(int gravity) {
		inputEt.setGravity(gravity);
	}
	
	public void setHintTextColor(int hintTextColor) {
		this.inputEt.setHintTextColor(hintTextColor);
	}
	
	public void setHintText(String hintText) {
		this.inputEt.setHint(hintText);
	}
	
	/**
	 * return the titleTv
	 */
	public TextView getTitleTextView() {
		return titleTv;
	}
	
	public EditText getInputEditText() {
		return inputEt;
	}

    /**
     * use trim() to remove the blank of two side of string
     */
	public String getInputString () {
		return inputEt.getText().toString().trim();
	}
}

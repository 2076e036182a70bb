/*
 * A compound view that inflates an image button beside a text view into itself and fills them from
 * the imageBtnText and imageBtnSrc XML attributes. The two setters change the image and the text
 * after inflation.
 */
package cn.velrenia.weijing.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velrenia.weijing.R;

public class ImageBtnHorizontalText extends LinearLayout {

	private ImageButton imageText_imageBtn;
	private TextView imageText_text;

	public ImageBtnHorizontalText(Context context) {
		this(context, null);
	}

	public ImageBtnHorizontalText(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater mInflater = LayoutInflater.from(context);
		View view = mInflater.inflate(R.layout.imagebtn_horizontal_text, this, true);

		imageText_imageBtn = (ImageButton) view.findViewById(R.id.imageText_imageBtn);
		imageText_text = (TextView) view.findViewById(R.id.imageText_text);

		// Attributes left out of the XML read as null here, so the layout's own text and image
		// stay in place.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ImageBtnHorizontalText);

		CharSequence text = ta.getText(R.styleable.ImageBtnHorizontalText_imageBtnText);
		if (text != null) {
			imageText_text.setText(text);
		}

		Drawable drawable = ta.getDrawable(R.styleable.ImageBtnHorizontalText_imageBtnSrc);
		if (drawable != null) {
			imageText_imageBtn.setImageDrawable(drawable);
		}

		// The TypedArray is recycled after both reads and must not be used afterwards.
		ta.recycle();
	}

	public void setImageResource(int imageResource) {
		this.imageText_imageBtn.setImageResource(imageResource);
	}

	public void setText(String str) {
		this.imageText_text.setText(str);
	}

}

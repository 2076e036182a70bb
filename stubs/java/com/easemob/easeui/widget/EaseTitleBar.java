/*
 * Stand-in for the EaseMob UI kit's com.easemob.easeui.widget.EaseTitleBar: a title bar with a back image on the left,
 * a title over a subtitle, a right button (hidden unless wanted) and a right-hand text.
 */
package com.easemob.easeui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class EaseTitleBar extends RelativeLayout {
    private final ImageView leftImage;
    private final LinearLayout titleLayout;
    private final TextView titleView, subTitleView, rightLayout, rightTextView;

    public EaseTitleBar(Context context) {
        this(context, null);
    }

    /**
     * The attrs go only to RelativeLayout. This stub reads none of the kit's title-bar attributes,
     * such as the title, images or background, and builds its children in code, where the kit
     * inflates its own layout.
     */
    public EaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        leftImage = new ImageView(context);
        leftImage.setId(View.generateViewId());
        leftImage.setPadding(pad, 0, pad, 0);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        addView(leftImage, lp);

        titleLayout = new LinearLayout(context);
        titleLayout.setOrientation(LinearLayout.VERTICAL);
        titleView = text(context, 18);
        subTitleView = text(context, 12);
        titleLayout.addView(titleView);
        titleLayout.addView(subTitleView);
        setTitleRule(RIGHT_OF);

        // The right-hand part here is a text button, where the kit's title bar shows an image.
        rightLayout = text(context, 14);
        rightLayout.setText("详情");
        rightLayout.setPadding(pad, 0, pad, 0);
        rightLayout.setGravity(Gravity.CENTER);
        rightLayout.setId(View.generateViewId());
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(rightLayout, lp);

        rightTextView = text(context, 14);
        rightTextView.setPadding(pad, 0, pad, 0);
        rightTextView.setVisibility(GONE);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(LEFT_OF, rightLayout.getId());
        lp.addRule(CENTER_VERTICAL);
        addView(rightTextView, lp);
    }

    private static TextView text(Context context, int sp) {
        TextView t = new TextView(context);
        t.setTextColor(Color.WHITE);
        t.setTextSize(sp);
        return t;
    }

    /** Places the title: RIGHT_OF (beside the back image, the default) or a parent rule such as CENTER_IN_PARENT. */
    public void setTitleRule(int verb) {
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (verb == RIGHT_OF) {
            lp.addRule(RIGHT_OF, leftImage.getId());
            lp.addRule(CENTER_VERTICAL);
        } else {
            lp.addRule(verb);
        }
        removeView(titleLayout);
        addView(titleLayout, lp);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleSize(int sp) {
        titleView.setTextSize(sp);
    }

    public void setSubTitleText(String text) {
        subTitleView.setText(text);
    }

    public void setSubTitleVisibility(int visibility) {
        subTitleView.setVisibility(visibility);
    }

    public void setLeftImageResource(int resId) {
        leftImage.setImageResource(resId);
    }

    public void setLeftLayoutClickListener(OnClickListener listener) {
        leftImage.setOnClickListener(listener);
    }

    public void setRightLayoutVisibility(int visibility) {
        rightLayout.setVisibility(visibility);
    }

    public void setRightLayoutClickListener(OnClickListener listener) {
        rightLayout.setOnClickListener(listener);
    }

    public void setRightTextLayoutVisivility(int visibility) {
        rightTextView.setVisibility(visibility);
    }

    public void setRightViewText(String text) {
        rightTextView.setText(text);
    }
}

/*
 * Builds a compound row that inflates a layout holding a container, a title TextView, a content
 * TextView and an arrow image. The attribute constructor first copies XML attributes into fields,
 * and then init() inflates the children and passes each value that differs from its unset marker
 * to the matching public setter. The setters write straight to the child views, and the "total"
 * setters apply one value to both the title and the content. init() reads the fields, so they must
 * be filled before it runs. The getters expose the children for changes the setters don't cover.
 */
package cn.velrenia.weijing.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.utils.log.debug.LogInterface;
import cn.velrenia.weijing.utils.log.debug.LogTool;

/**
 * 一页的公共减小边距的textView控件
 */
public class TitleContentCloseTextView extends RelativeLayout {
    private static final String TAG = "ui.widget.TitleContentCloseTextView";
    private static final boolean DEBUG = false;
    /**
     * Transparent, which the widget already is without a color, so every visible color set in
     * XML, white included, is applied.
     */
    private static final int defaultColor = Color.TRANSPARENT; // marks an unset color
    private static final float defaultSize = -1f; // marks an unset size
    private static final boolean defaultDisplayArrow = false;
    protected static LogInterface mLog = LogTool.getLogType();
    protected RelativeLayout widgetRL;
    protected TextView titleTv;
    protected TextView contentTv;
    protected ImageView arrowImage;

    // 背景颜色
    private int totalBackgroundColor = defaultColor;
    /**
     * Left margin of the content view in pixels. The attribute constructor defaults it to the
     * shared dimen resource, and init() compares against that same resource.
     */
    private float margin = defaultSize;
    // 字体颜色
    private int totalTextColor = defaultColor;
    // 字体尺寸
    private float totalTextSize = defaultSize;

    // 字体颜色
    private int titleTextColor = defaultColor;
    // 字体尺寸
    private float titleTextSize = defaultSize;
    // 标题title
    private String titleText;

    // 字体颜色
    private int contentTextColor = defaultColor;
    // 字体尺寸
    private float contentTextSize = defaultSize;
    // 内容
    private String contentText;
    // 是否显示右边的箭头
    private boolean dispalyArrow = defaultDisplayArrow;

    private Context context;

    public TitleContentCloseTextView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public TitleContentCloseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Both default style arguments are 0, so only the XML attributes and the theme supply
        // values. The TypedArray is recycled in finally because it is pooled and must be returned
        // even if a read throws.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.TitleContentCloseTextView, 0, 0);
        try {
            totalBackgroundColor = ta.getColor(R.styleable.TitleContentCloseTextView_closeBackgroundColor, defaultColor);
            // getDimension already converts to pixels, so 8dp on a density-2 screen yields 16f.
            margin = ta.getDimension(R.styleable.TitleContentCloseTextView_closeMargin,
                    context.getResources().getDimension(R.dimen.title_content_close_textview_default_margin));

            totalTextColor = ta.getColor(R.styleable.TitleContentCloseTextView_closeTextColor, defaultColor);
            totalTextSize = ta.getDimension(R.styleable.TitleContentCloseTextView_closeTextSize, defaultSize);

            titleTextColor = ta.getColor(R.styleable.TitleContentCloseTextView_closeTitleTextColor, defaultColor);
            titleTextSize = ta.getDimension(R.styleable.TitleContentCloseTextView_closeTitleTextSize, defaultSize);
            // getString returns null when the attribute is absent, and init() skips null and empty
            // text through TextUtils.isEmpty.
            titleText = ta.getString(R.styleable.TitleContentCloseTextView_closeTitleText);

            contentTextColor = ta.getColor(R.styleable.TitleContentCloseTextView_closeContentTextColor, defaultColor);
            contentTextSize = ta.getDimension(R.styleable.TitleContentCloseTextView_closeContentTextSize, defaultSize);
            contentText = ta.getString(R.styleable.TitleContentCloseTextView_closeContentText);

            dispalyArrow = ta.getBoolean(R.styleable.TitleContentCloseTextView_closeDisplayArrow, defaultDisplayArrow);
        } finally {
            ta.recycle();
        }

        // Called last because init() reads every field set above. An overriding init() in a
        // subclass also runs here, before that subclass's own field initializers.
        init();
    }

    protected void init() {
        // attachToRoot is true, so the returned view is this widget and the lookups below search
        // its children. The child fields stay null until this runs.
        View topView = LayoutInflater.from(context).inflate(R.layout.title_content_close_textview, this, true);

        widgetRL = (RelativeLayout) topView.findViewById(R.id.closeWidgetRL);
        titleTv = (TextView) topView.findViewById(R.id.closeWidgetTitle);
        contentTv = (TextView) topView.findViewById(R.id.closeWidgetContent);
        arrowImage = (ImageView) topView.findViewById(R.id.closeWidgetImage);

        if (totalBackgroundColor != defaultColor) {
            setTotalBackgroundColor(totalBackgroundColor);
        }
        // Exact float comparison works because both values come from resolving the same dimen
        // resource.
        if (margin != context.getResources().getDimension(R.dimen.title_content_close_textview_default_margin)) {
            setMargin(margin);
        }
        // Total colors are applied before the specific ones, so the specific ones win:
        // closeTextColor red with closeTitleTextColor blue gives a blue title and red content.
        if (totalTextColor != defaultColor) {
            setTotalTextColor(totalTextColor);
        }
        if (totalTextSize != defaultSize) {
            setTotalTextSize(totalTextSize);
        }

        if (titleTextColor != defaultColor) {
            setTitleTextColor(titleTextColor);
        }
        if (titleTextSize != defaultSize) {
            setTitleTextSize(titleTextSize);
        }
        if (!TextUtils.isEmpty(titleText)) {
            setTitleText(titleText);
        }

        if (contentTextColor != defaultColor) {
            setContentTextColor(contentTextColor);
        }
        if (contentTextSize != defaultSize) {
            setContentTextSize(contentTextSize);
        }
        if (!TextUtils.isEmpty(contentText)) {
            setContentText(contentText);
        }

        // Always applied, even when false, because hiding needs an explicit GONE call.
        setDispalyArrow(dispalyArrow);
    }

    public void setTotalBackgroundColor(int totalBackground) {
        widgetRL.setBackgroundColor(totalBackground);
    }

    /**
     * Only the left margin changes, and the float is truncated, so 12.7f becomes 12 px. The params
     * must belong to a RelativeLayout parent or the cast throws. Setting them back triggers a new
     * layout pass.
     */
    public final void setMargin(float margin) {
        RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) contentTv.getLayoutParams();
        rp.setMargins((int) margin, 0, 0, 0);
        contentTv.setLayoutParams(rp);
    }

    public void setTotalTextColor(int totalTextColor) {
        setTitleTextColor(totalTextColor);
        setContentTextColor(totalTextColor);
    }

    /**
     * A later call to setTitleTextSize or setContentTextSize overrides this for that view only.
     */
    public void setTotalTextSize(float totalTextSize) {
        setTitleTextSize(totalTextSize);
        setContentTextSize(totalTextSize);
    }

    public void setTitleTextColor(int titleTextColor) {
        titleTv.setTextColor(titleTextColor);
    }

    public void setTitleTextSize(float titleTextSize) {
        // The unit is pixels because the sizes come from getDimension already converted; using sp
        // would scale them a second time.
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
    }

    public void setTitleText(String titleText) {
        titleTv.setText(titleText);
    }

    public void setContentTextColor(int contentTextColor) {
        contentTv.setTextColor(contentTextColor);
    }

    public void setContentTextSize(float backgroundTextSize) {
        contentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, backgroundTextSize);
    }

    public void setContentText(String backgroundContent) {
        contentTv.setText(backgroundContent);
    }

    /**
     * GONE removes the arrow's space from layout, unlike INVISIBLE.
     */
    public void setDispalyArrow(boolean displayArrow) {
        if (displayArrow) {
            arrowImage.setVisibility(View.VISIBLE);
        } else {
            arrowImage.setVisibility(View.GONE);
        }
    }

    /**
     * some special uses
     */
    public TextView getTitleTv() {
        // Changes made through these views bypass the fields, so a later setter call can overwrite
        // them.
        return titleTv;
    }

    public TextView getContentTv() {
        return contentTv;
    }
}

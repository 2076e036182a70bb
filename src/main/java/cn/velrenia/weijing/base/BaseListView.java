/*
 * ListView that takes a container through setNoDataPrompt or setEmptyView, inflates a no-data
 * prompt into it once, and registers that prompt as the list's empty view. A tap on the prompt
 * image can be routed to a NoDataCallBack. The inflated prompt and its image are kept in fields so
 * repeated calls reuse them, and isCallBack records that the prompt has been tapped.
 */
package cn.velrenia.weijing.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.callback.NoDataCallBack;
import cn.velrenia.weijing.utils.ExceptionUtil;
import cn.velrenia.weijing.utils.ScreenUtil;
import cn.velrenia.weijing.utils.log.debug.LogInterface;
import cn.velrenia.weijing.utils.log.debug.LogTool;

/**
 * 要求所有的listView都去继承它，才可以做到在无数据的时候显示"没有数据"或者"重新加载"
 */


public class BaseListView extends ListView{

	private Context context;
	private View view = null;
	private ImageView promptWidgetImage = null;
	private NoDataCallBack mNoDataCallBack = null;
	private RelativeLayout promptWidgetRL = null;
	private View emptyView = null;
	/**
	 * Set on the first tap of the prompt image; while true, neither setNoDataListener nor
	 * setNoDataCallBack attaches a new click listener.
	 */
	private boolean isCallBack = false;

    public BaseListView(Context context) {
        super(context);
        this.context = context;
    }

	public BaseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

	public BaseListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs,defStyle);
		this.context = context;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);

		// Once the prompt has been inflated, setting a new adapter shows the prompt layout again.
		if(promptWidgetRL != null){
			promptWidgetRL.setVisibility(View.VISIBLE);
		}
	}

	private static final String TAG = "BaseListView";
    private static LogInterface mLog = LogTool.getLogType();

	@Override
	@Deprecated
    public void setEmptyView(View emptyView) {
		
		// Stores the container; hideEmptyView and showEmptyView do nothing until one is stored.
		this.emptyView = emptyView;

		// A container that is not a ViewGroup is stored but gets no prompt.
		if(emptyView instanceof ViewGroup){

			if(view == null){
				//请求数据为空，则显示没有数据，点击可重新加载
				
				view = LayoutInflater.from(this.context).inflate(R.layout.no_data_prompt_widget, null);
				// The height is the screen height less 100, so a screen height of 1920 gives a
				// prompt 1820 tall.
				ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.getScreenHeight(this.context) - 100);

				view.setLayoutParams(lp);
				promptWidgetRL = (RelativeLayout)view.findViewById(R.id.promptWidgetRL);
				promptWidgetImage = (ImageView) view.findViewById(R.id.promptWidgetImage);
				
				promptWidgetRL.setVisibility(View.VISIBLE);

				setNoDataListener();


				((ViewGroup)emptyView).addView(view);
			}else{
				getEmptyView().setVisibility(VISIBLE);
			}
				
			// Registering the prompt rather than the container lets ListView itself toggle the
			// prompt as the adapter fills or empties.
			super.setEmptyView(view);
		}

	
	}

	/**
	 * 隐藏emptyView
	 */
	public void hideEmptyView(){
		if(emptyView != null){
			getEmptyView().setVisibility(GONE);
		}
	}

	/**
	 * 显示emptyView
	 */
	public void showEmptyView(){
		if(emptyView != null){
			getEmptyView().setVisibility(VISIBLE);
		}
	}

	/**
	 * 仅仅是为了标注具体是哪的listview
	 * @param emptyView :父容器
	 */
	public void setNoDataPrompt(View emptyView) {
		setEmptyView(emptyView);
	}

	private void setNoDataListener(){

		// Attaches a listener only when the prompt exists and has never been tapped; the listener
		// does nothing until a callback is set.
		if(promptWidgetImage != null && !isCallBack){

			promptWidgetImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mNoDataCallBack != null){
						isCallBack = true;
						mNoDataCallBack.noDataImageClick();
						getEmptyView().setVisibility(GONE);
					}
				}
			});
		}
	}

	/**
	 *设置点击无数据界面点击重新加载事件
	 * @param listener : “重新加载”的点击事件回调接口
	 */
	public void setNoDataCallBack(NoDataCallBack listener){
		// For a NoDataCallBack parameter, instanceof is false only for null, so a null listener
		// goes to ExceptionUtil.throwRuntimeException.
		if(!(listener instanceof NoDataCallBack)){
			ExceptionUtil.throwRuntimeException(TAG);
		}else{
			this.mNoDataCallBack = listener;
			// Replaces the prompt image's listener so that a tap calls the new callback and then
			// hides the empty view.
			if(!isCallBack && promptWidgetImage != null){
				promptWidgetImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						isCallBack = true;
						mNoDataCallBack.noDataImageClick();
						getEmptyView().setVisibility(GONE);
					}
				});
			}
		}
	}

}

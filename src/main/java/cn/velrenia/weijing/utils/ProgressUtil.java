/*
 * Inflates a ProgressWheel from the progress layout in the constructor and tints its bar with the
 * progress color. Start and stop then spin or halt the wheel, and the null checks guard against a
 * null inflation result.
 */
package cn.velrenia.weijing.utils;

import android.content.Context;

import cn.velrenia.weijing.R;

import com.pnikosis.materialishprogress.ProgressWheel;

public class ProgressUtil {
    private Context context;
    private ProgressWheel progressWheel;
    public ProgressUtil(Context context){
        this.context=context;
        init();
    }

    private void init(){
        progressWheel= (ProgressWheel) ViewUtils.inflater(context, R.layout.layout_progress);
        progressWheel.setBarColor(context.getResources().getColor(R.color.progress_bg));
    }

    public void startProgress(){
        if(progressWheel!=null){
            progressWheel.spin();
        }
    }

    public void stopProgress(){
        if(progressWheel!=null){
            progressWheel.stopSpinning();
        }
    }

}

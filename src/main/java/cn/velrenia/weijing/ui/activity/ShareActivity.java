/*
 * Shows a share panel whose buttons send the text from the share_content extra, plus an image when
 * share_img_url is non-empty, to WeChat or QQ through an Umeng ShareAction. The activity is both
 * the click listener and the share callback, so each share attempt ends in onResult, onError or
 * onCancel.
 */
package cn.velrenia.weijing.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.utils.ToastUtil;

/**
 * 分享面板：帖子(share_type 1)、活动(2)、宗派(3)，经友盟分享到微信好友或QQ
 */
public class ShareActivity extends Activity implements View.OnClickListener, UMShareListener {

    String shareContent;
    String shareImgUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // Either extra may be null; share passes the text as it is and leaves out the image when
        // the URL is null or empty.
        shareContent = getIntent().getStringExtra("share_content");
        shareImgUrl = getIntent().getStringExtra("share_img_url");
        findViewById(R.id.share_wechat_ll).setOnClickListener(this);
        findViewById(R.id.share_qq_ll).setOnClickListener(this);
        findViewById(R.id.cancel_ll).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_wechat_ll:
                share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.share_qq_ll:
                share(SHARE_MEDIA.QQ);
                break;
            // Any other registered view, which here is only cancel_ll, closes the panel with the
            // bottom slide animations.
            default:
                finish();
                overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
                break;
        }
    }

    private void share(SHARE_MEDIA platform) {
        ShareAction action = new ShareAction(this).setPlatform(platform).withText(shareContent).setCallback(this);
        if (!TextUtils.isEmpty(shareImgUrl)) {
            action.withMedia(new UMImage(this, shareImgUrl));
        }
        action.share();
    }

    /**
     * A successful share closes the panel after the toast. onError and onCancel only show a toast
     * and leave the panel open, so the user can pick again.
     */
    @Override
    public void onResult(SHARE_MEDIA platform) {
        ToastUtil.showToast(this, R.string.share_success);
        finish();
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        ToastUtil.showToast(this, R.string.share_fail);
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        ToastUtil.showToast(this, R.string.share_cancel);
    }
}

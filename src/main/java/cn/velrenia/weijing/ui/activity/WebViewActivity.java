/*
 * Shows the web page from the url_string extra with JavaScript on, titled from title_string. Back
 * navigation first walks the page history; when the history runs out, the activity closes,
 * starting MainActivity first if it was opened with from_splash.
 */
package cn.velrenia.weijing.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.base.BaseActivity;
import cn.velrenia.weijing.utils.ActivityUtil;

/**
 * 网页：广告、轮播图的链接 {url_string, title_string}；从闪屏页打开时 (from_splash) 返回后进入主页
 */
public class WebViewActivity extends BaseActivity {
    private WebView web_view;
    private boolean fromSplash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // initView must run before initData, because initData loads the URL into the WebView that
        // initView looks up.
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        web_view = (WebView) findViewById(R.id.web_view);
        web_view.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        web_view.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        fromSplash = getIntent().getBooleanExtra("from_splash", false);
        String title = getIntent().getStringExtra("title_string");
        // A missing title becomes an empty string.
        setTitle(title == null ? "" : title);
        web_view.loadUrl(getIntent().getStringExtra("url_string"));
    }

    @Override
    public void initListener() {
        leftImage.setOnClickListener(this);
    }

    @Override
    public void onNoFastClick(View view) {
        back();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (web_view.canGoBack()) {
                web_view.goBack();
            } else {
                back();
            }
            // Back is consumed here in both branches, so the default key handling never runs for
            // it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void back() {
        if (fromSplash) {
            // When opened from the splash screen, MainActivity is started before finishing, so
            // closing the page leads to the home screen.
            ActivityUtil.startActivity(this, MainActivity.class);
        }
        finish();
    }
}

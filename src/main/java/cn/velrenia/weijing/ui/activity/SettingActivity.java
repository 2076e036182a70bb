/*
 * Shows the settings menu and carries out its actions. A row click opens SettingFragmentActivity
 * with a setting_type code, opens a dedicated activity, or asks for logout confirmation.
 * Confirming posts a logout request and signs out of the chat service, and a successful reply
 * deletes the stored user and returns to the login screen. Repeated quick taps on one button
 * reveal build and server details in a dialog; the tap count is kept in two fields shared across
 * taps.
 */
package cn.velrenia.weijing.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.base.BaseActivity;
import cn.velrenia.weijing.bean.DataIsNullBean;
import cn.velrenia.weijing.config.Config;
import cn.velrenia.weijing.dao.AllDao;
import cn.velrenia.weijing.emchat.EMChatHelper;
import cn.velrenia.weijing.helper.UrlHelper;
import cn.velrenia.weijing.helper.UserInfoHelper;
import cn.velrenia.weijing.ui.fragment.LoadingDialogFragment;
import cn.velrenia.weijing.ui.fragment.NoticeDialogFragment;
import cn.velrenia.weijing.utils.AppInfoUtil;
import cn.velrenia.weijing.config.HttpConfig;

import com.easemob.EMCallBack;

import java.util.HashMap;
import java.util.Map;

public class SettingActivity extends BaseActivity {

	@BindView(R.id.setting_shielded_relativeLay)
	RelativeLayout setting_shielded_relativeLay;

	@BindView(R.id.setting_modify_relativeLay)
	RelativeLayout setting_modify_relativeLay;

	@BindView(R.id.setting_clear_relativeLay)
	RelativeLayout setting_clear_relativeLay;

	@BindView(R.id.setting_about_relativeLay)
	RelativeLayout setting_about_relativeLay;

	@BindString(R.string.setting_version_info)
	String versionInfo;

	@BindString(R.string.confirm)
	String confirm;

	@BindView(R.id.settingDisplayDebugIntoBtn)
    Button settingDisplayDebugIntoBtn;



	/**
	 * Set in initView, which onCreate calls, and read when the logout reply arrives.
	 */
	UserInfoHelper userInfoHelper;

	/**
	 * Passed to the chat logout; all three callbacks are empty, so the chat logout result has no
	 * effect on this screen.
	 */
	private EMCallBack emCallBack = new EMCallBack() {

		@Override
		public void onSuccess() {

		}

		@Override
		public void onProgress(int progress, String status) {

		}

		@Override
		public void onError(int code, String message) {

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		ButterKnife.bind(this);
		initView();
	}

	@OnClick({R.id.setting_shielded_relativeLay, R.id.setting_modify_relativeLay, R.id.setting_clear_relativeLay, R.id.setting_about_relativeLay,R.id.setting_exit_btn})
	public void itemClick(View view) {
		// type stays 0 unless a row targets SettingFragmentActivity, and only codes above 99 reach
		// the launch at the end. Rows that start their own activity or show the dialog are
		// therefore not launched a second time. For example, the about row sets 102, which
		// SettingFragmentActivity maps to its about page.
		int type = 0;
		Intent intent = new Intent(SettingActivity.this, SettingFragmentActivity.class);
		switch (view.getId()) {
			case R.id.setting_shielded_relativeLay:
				// 我屏蔽的人
				type = 100;
				break;
			case R.id.setting_modify_relativeLay:
				// 密码修改
				intent = new Intent(this, ModifyPasswordActivity.class);
				startActivity(intent);
				break;
			case R.id.setting_clear_relativeLay:
				// 清理缓存
				intent = new Intent(this, DialogClearCacheActivity.class);
				startActivity(intent);
				// Applies the bottom slide animations to the cache dialog activity just started.
				overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
				break;
			case R.id.setting_about_relativeLay:
				// 关于通晒
				type = 102;
				break;
			case R.id.setting_exit_btn:
				showDialog();
				break;
		}

		if (type > 99) {
			intent.putExtra("setting_type", type);
			startActivity(intent);
		}

	}

	/**
	 * 退出对话框
	 */
	public void showDialog() {
		NoticeDialogFragment dialog = new NoticeDialogFragment();
		dialog.show(getSupportFragmentManager(), "exit");
		// The listener is set after show. Only the confirm button id is handled, so any other
		// button click does nothing here.
		dialog.setBtnOnClickListener(new NoticeDialogFragment.BtnOnClickListener() {

			@Override
			public void btnClick(View view) {
				switch (view.getId()) {
					case R.id.exit_dialog_confirm_btn:
						// The server logout and the chat logout are started one after the other,
						// and neither waits for the other to finish.
						logout();
						EMChatHelper.getInstance().logout(false, emCallBack);
						break;
				}
			}
		});
	}



	@Override
	public void initData() {
	}


	@Override
	public void initView() {
		setTitle("我的设置");
		userInfoHelper = UserInfoHelper.getInstance();
	}

	@Override
	public void initListener() {

	}

	private void logout() {
		// The shared loading dialog is made cancelable before it is shown, so the user can dismiss
		// it while waiting.
		LoadingDialogFragment.getInstance().cancelable(true);
		LoadingDialogFragment.showLoading(getSupportFragmentManager(), "登出中...");

		Map<String, String> params = new HashMap<>();
		// Request code request_1 marks the logout reply in getSuccessResult; no parameters are sent.
		AllDao.getInstance().postAsyn(HttpConfig.request_1, UrlHelper.dologout(), params, this, DataIsNullBean.class);
	}

	@Override
	public void getSuccessResult(int requestCode, Object object) {
		super.getSuccessResult(requestCode, object);
		// The base class sees every success first, but only the logout reply tagged request_1
		// triggers the cleanup. The stored user is deleted only if one exists; the login screen
		// then opens with CLEAR_TOP and this screen finishes.
		if (HttpConfig.request_1 == requestCode) {
			if (userInfoHelper.getUserInfo() != null) {
				userInfoHelper.delete(userInfoHelper.getUserInfo());
			}

			Intent intent = new Intent(SettingActivity.this, cn.velrenia.weijing.mvp.ui.activity.LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void getFailResult(int requestCode, int resultCode, Object object) {
		// On failure the loading dialog is hidden and the user stays on this screen still logged
		// in.
		LoadingDialogFragment.hideLoading();
	}

	@Override
	public void getErrorResult(int requestCode, Object object) {
		LoadingDialogFragment.hideLoading();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			back();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * With exactly one back stack entry the activity finishes; otherwise one entry is popped
	 * immediately.
	 */
	public void back() {
		int num = getSupportFragmentManager().getBackStackEntryCount();
		if (1 == num) {
			finish();
		} else {
			getSupportFragmentManager().popBackStackImmediate();
		}
	}

    /**
     * 显示当前版本信息的触发点
     */
	@OnClick(R.id.settingDisplayDebugIntoBtn)
    public void displayDebugInfoOnClick(View view) {


        String version = getDisplayString();
        if (version != null) {

            // Reached only when the tap count hits the threshold. The dialog is not cancelable, so
            // only the confirm button closes it.
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setTitle(versionInfo)
                    .setMessage(version);

            builder.setPositiveButton(confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    dialogInterface.dismiss();
                }
            });
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.show();

        }


    }

    private long prevTime = 0;
    private int clickCount = 0;
    /**
     * Counts taps that each arrive within Config.settingSecretCodeInterval milliseconds of the
     * previous one; a slower tap resets the count to 0. The first tap after a reset is compared
     * against prevTime 0, so it also yields 0. If settingSecretCodeNum were 3, four quick taps
     * would give counts 0, 1, 2 and 3, and the fourth would return the text and reset both fields.
     * Every other tap returns null.
     */
    private String getDisplayString() {

        long currentTime = System.currentTimeMillis();
        if ((currentTime - prevTime) <=  Config.settingSecretCodeInterval) {
            clickCount ++;
        } else {
            clickCount = 0;
        }
        prevTime = currentTime;

        String result = null;
        if (clickCount >= Config.settingSecretCodeNum) {
            clickCount = 0;
            prevTime = 0;
            result = "BaseUrl = " + UrlHelper.getBaseUrl()
                    + "\nversonCode = " + AppInfoUtil.getAppVersionCode(this)
                    + "\nversonName = " + AppInfoUtil.getAppVersionName(context)
                    + "\nDebug = false\nbuild time = " + AppInfoUtil.getBuildTime(this)
                    + "\napiVersion = " + UrlHelper.getApiVersion();
        }

        return result;
    }








}

/*
 * Hosts one settings page chosen by the setting_type extra: 100 shows the shielded user list, 101
 * password change and 102 the about page, each with its own title. The chosen fragment is added to
 * the container on the back stack. Back finishes the activity when that single entry is all that
 * remains, instead of popping it and leaving the container empty.
 */
package cn.velrenia.weijing.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.base.BaseActivity;
import cn.velrenia.weijing.ui.fragment.AboutFragment;
import cn.velrenia.weijing.ui.fragment.ModifyPasswordFragment;
import cn.velrenia.weijing.ui.fragment.ShieldedUserFragment;

public class SettingFragmentActivity extends BaseActivity {

	private int settingType;

	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment_setting);
		// Without the extra the code is 99, which matches no case, so no fragment is added and the
		// title is set to an empty string.
		settingType = getIntent().getIntExtra("setting_type",
				99);
		showFragment(settingType);
	}

	@Override
	public void initData() {
	}

	@Override
	public void initView() {
	}

	@Override
	public void initListener() {
	}

	protected void showFragment(int settingType) {
		String title = "";
		switch (settingType) {
		case 100:
			ShieldedUserFragment shieldedUserFragment = ShieldedUserFragment
					.newInstance();
			addFragment(shieldedUserFragment);
			title = "已屏蔽用户";
			break;
		case 101:
			ModifyPasswordFragment modifyPasswordFragment = ModifyPasswordFragment
					.newInstance();
			addFragment(modifyPasswordFragment);
			title = "修改密码";
			break;
		case 102:
			AboutFragment aboutFragment = AboutFragment.newInstance();
			addFragment(aboutFragment);
			title = "关于通晒";
			break;
		}
		setTitle(title);
	}

	protected void addFragment(Fragment fragment) {
		fragmentManager = getSupportFragmentManager();
		// A recreated screen keeps the fragment restored from its saved state.
		if (fragmentManager.findFragmentById(R.id.content_setting) != null) return;
		fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.add(R.id.content_setting, fragment);
		// Adding to the back stack produces the single entry that back() checks for.
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();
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

	public void back() {
		int num = getSupportFragmentManager().getBackStackEntryCount();
		if (1 == num) {
			finish();
		} else {
			getSupportFragmentManager().popBackStackImmediate();
		}
	}

}

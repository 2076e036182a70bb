/*
 * Sends login requests and stores the logged-in user. Both the password login and the Swoft login
 * post with UserInfoBean as the reply type and no type code, so getSuccessResult handles either
 * reply the same way. It hands the user data to the presenter first, then swaps in the view's
 * profile image URL if one is set, then saves the user.
 */
package cn.velrenia.weijing.mvp.model.impl;

import android.os.Bundle;
import android.text.TextUtils;

import cn.velrenia.weijing.bean.UserInfoBean;
import cn.velrenia.weijing.bean.UserInfoDataBean;
import cn.velrenia.weijing.dao.AllDao;
import cn.velrenia.weijing.helper.AccountPasswordHelper;
import cn.velrenia.weijing.helper.UrlHelper;
import cn.velrenia.weijing.helper.UserInfoHelper;
import cn.velrenia.weijing.mvp.base.BaseModel;
import cn.velrenia.weijing.mvp.model.ILoginModel;
import cn.velrenia.weijing.mvp.presenter.ILoginPresenter;

import java.util.HashMap;
import java.util.Map;

public class LoginModelImpl extends BaseModel implements ILoginModel {
	
	private ILoginPresenter loginPresenter;

	public LoginModelImpl(ILoginPresenter loginPresenter) {
		super(loginPresenter);
		this.loginPresenter = loginPresenter;
	}

	@Override
	public void initBundleData(Bundle bundle) {

	}

	@Override
	public void postServerForData(String... strings) {

		/*保存用户名，密码 strings[0]存用户名，string[1]存密码*/
		AccountPasswordHelper.saveUserName(strings[0]);
		// The credentials are stored before the request is sent, so they stay saved even when the
		// login fails.
		AccountPasswordHelper.savePassword(strings[1]);

		Map<String,String> params = new HashMap<>();
		params.put("user_name",strings[0]);
		params.put("password",strings[1]);
		AllDao.getInstance().postAsyn(UrlHelper.Login.login(),params,this, UserInfoBean.class);
	}

	@Override
	public void postServerForData(int typeValue, String... strings) {

	}

	/*这个方法将所有登录获取返回数据的地方统一封装到这边处理*/
	@Override
	public void getSuccessResult(int type,Object result) {
		UserInfoBean userInfoBean = (UserInfoBean)result;
		UserInfoDataBean infoDataBean = userInfoBean.getData();
		// The presenter gets the bean before the avatar swap and save below. It is the same
		// object, so the later setUser_head also changes what the presenter holds.
		loginPresenter.getDataSuccess(infoDataBean);
		/*如果头像地址不为空，则用它替换保存的头像地址*/
		String profileImageUrl = loginPresenter.getProfileImageUrl();
		// getProfileImageUrl returns null once the view is gone, and TextUtils.isEmpty treats null
		// as empty, so the server's avatar is kept in that case.
		if(!TextUtils.isEmpty(profileImageUrl))
			infoDataBean.setUser_head(profileImageUrl);
		UserInfoHelper.getInstance().save(infoDataBean);
	}

	@Override
	public void doLoginFromSwoft(String... strings) {
		Map<String,String> params = new HashMap<>();
		params.put("user_name",strings[0]);
		params.put("sex",strings[1]);
		// device is always "android". strings must hold at least four items, in this order: user
		// name, sex, from_type and name.
		params.put("device","android");
		params.put("from_type",strings[2]);
		params.put("name",strings[3]);
		AllDao.getInstance().postAsyn(UrlHelper.Login.doLoginFromSwoft(),params,this, UserInfoBean.class);
	}
}

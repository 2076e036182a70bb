/*
 * Login screen actions: enabling the button from field lengths, password and Swoft logins, and
 * reading the profile image URL from the view.
 */
package cn.velrenia.weijing.mvp.presenter;

import cn.velrenia.weijing.mvp.base.IBasePresenter;

public interface ILoginPresenter extends IBasePresenter{
    void setBtnStateByUserName(String userName);
    void setBtnStateByPwd(String password);
    void doLogin(String userName,String password);
    void doLoginFromSwoft(String... strings);
    String getProfileImageUrl();
}

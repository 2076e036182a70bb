/*
 * Lets a login presenter toggle the login button and read the profile image URL.
 */
package cn.velrenia.weijing.mvp.ui.interfa;

import cn.velrenia.weijing.mvp.base.IBaseView;

public interface ILoginView extends IBaseView{
    void enableLoginBtn(boolean flag);
    String getProfileImageUrl();
}

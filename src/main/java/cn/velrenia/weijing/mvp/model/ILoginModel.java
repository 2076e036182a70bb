/*
 * Model contract for login, adding the Swoft login request to the base model calls.
 */
package cn.velrenia.weijing.mvp.model;

import cn.velrenia.weijing.mvp.base.IBaseModel;

public interface ILoginModel extends IBaseModel{
	void doLoginFromSwoft(String... strings);
}

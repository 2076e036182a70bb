/*
 * Forwards contact saves and reads straight to a UserDao it creates from the given context, adding
 * no caching or conversion of its own.
 */
package cn.velrenia.weijing.emchat.db;

import android.content.Context;

import com.easemob.easeui.domain.EaseUser;

import java.util.List;
import java.util.Map;

/**
 * 聊天数据模型：联系人的保存与读取
 */
public class EMChatModel {
	private UserDao userDao;

	public EMChatModel(Context context) {
		userDao = new UserDao(context);
	}

	public void saveContact(EaseUser user) {
		userDao.saveContact(user);
	}

	public void saveContactList(List<EaseUser> contactList) {
		userDao.saveContactList(contactList);
	}

	public Map<String, EaseUser> getContactList() {
		return userDao.getContactList();
	}
}

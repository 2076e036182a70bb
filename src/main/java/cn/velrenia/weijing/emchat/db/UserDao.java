/*
 * Gives callers a user-storage facade in which every method passes straight through to the
 * EMChatDBManager singleton. Contacts, the disabled group list and the disabled id list are all
 * kept there, and this class holds no state of its own. The string constants name the preference,
 * user and robot tables and their columns.
 */
package cn.velrenia.weijing.emchat.db;

import android.content.Context;

import com.easemob.easeui.domain.EaseUser;

import java.util.List;
import java.util.Map;

/**
 * User数据维持层
 * 
 */
public class UserDao {
	/**
	 * Name of the table holding the disabled-group and disabled-id lists; the two column names
	 * below belong to it.
	 */
	public static final String PREF_TABLE_NAME = "pref"; // 屏蔽消息表
	public static final String COLUMN_NAME_DISABLED_GROUPS = "disabled_groups";// 屏蔽的群组
	public static final String COLUMN_NAME_DISABLED_IDS = "disabled_ids";// 屏蔽的ID

	public static final String TABLE_NAME = "uers"; // 人员信息表
	public static final String COLUMN_NAME_ID = "username"; // 环信用户名
	public static final String COLUMN_NAME_LOCATION = "location"; // 位置
	public static final String COLUMN_NAME_NICK = "nick"; // 聊天用的昵称
	public static final String COLUMN_NAME_AVATAR = "avatar"; // 头像
	public static final String COLUMN_NAME_USER_COLL = "userColl"; // 来源
	public static final String COLUMN_NAME_DISTANCE = "distance";//距离

	public static final String ROBOT_TABLE_NAME = "robots"; // 机器人信息表
	public static final String ROBOT_COLUMN_NAME_ID = "username"; // 机器人环信用户名
	public static final String ROBOT_COLUMN_NAME_NICK = "nick"; // 机器人昵称
	public static final String ROBOT_COLUMN_NAME_AVATAR = "avatar"; // 机器人头像

	/**
	 * The context is not kept, and every call reaches storage through
	 * EMChatDBManager.getInstance(), so any number of instances share the same data.
	 */
	public UserDao(Context context) {
	}

	/**
	 * 获取一个User对象
	 * @param userId 用户ID
	 * @return
     */
	public EaseUser getEaseUserById(String userId) {
		// Lookup is delegated, so what comes back for an unknown id is decided by EMChatDBManager.
		return EMChatDBManager.getInstance().getEaseUserById(userId);
	}

	/**
	 * 保存联系人列表
	 * 
	 * @param contactList
	 */
	public void saveContactList(List<EaseUser> contactList) {
		EMChatDBManager.getInstance().saveContactList(contactList);
	}

	public Map<String, EaseUser> getContactList() {
		return EMChatDBManager.getInstance().getContactList();
	}

	public void deleteContact(String username) {
		EMChatDBManager.getInstance().deleteContact(username);
	}

	
	/**
	 * 保存联系人
	 * 
	 * @param user
	 */
	public void saveContact(EaseUser user) {
		EMChatDBManager.getInstance().saveContact(user);
	}


	/**
	 * 设置屏蔽的组
	 * 
	 * @param groups
	 */
	public void setDisabledGroups(List<String> groups) {
		EMChatDBManager.getInstance().setDisabledGroups(groups);
	}

	public List<String> getDisabledGroups() {
		return EMChatDBManager.getInstance().getDisabledGroups();
	}

	/**
	 * 设置屏蔽的IDs
	 * 
	 * @param ids
	 */
	public void setDisabledIds(List<String> ids) {
		EMChatDBManager.getInstance().setDisabledIds(ids);
	}

	public List<String> getDisabledIds() {
		return EMChatDBManager.getInstance().getDisabledIds();
	}

}

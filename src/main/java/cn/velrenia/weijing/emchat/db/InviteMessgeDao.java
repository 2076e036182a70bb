/*
 * Takes a context but keeps no state and offers no operations.
 */
package cn.velrenia.weijing.emchat.db;

import android.content.Context;

/**
 * 邀请消息数据维持层（应用中尚无好友邀请，暂无操作）
 */
public class InviteMessgeDao {
	public InviteMessgeDao(Context context) {
	}
}

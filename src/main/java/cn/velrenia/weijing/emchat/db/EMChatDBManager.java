/*
 * Stores chat contacts and two block lists in a local SQLite file, emchat.db, through one shared
 * manager tied to the current MainApplication. Contacts are written whole with replace and read
 * back into EaseUser objects by queryUsers. The block lists live in a settings table kept to one
 * row: setList joins each list into a single '$'-separated string and getList splits it again.
 * Every public method is synchronized on the manager, so the private helpers run under that same
 * lock.
 */
package cn.velrenia.weijing.emchat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import cn.velrenia.weijing.app.MainApplication;

import com.easemob.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天数据库：联系人表与屏蔽设置表（表名、列名见 UserDao）
 */
public class EMChatDBManager {
	/**
	 * Replaced whenever MainApplication.getInstance() returns a different object, so a new
	 * Application gets its own helper.
	 */
	private static EMChatDBManager instance;
	private final Context context;
	private final SQLiteOpenHelper dbHelper;

	private EMChatDBManager(Context context) {
		this.context = context;
		// Version 1 database; the tables below are created only when the file does not exist yet.
		dbHelper = new SQLiteOpenHelper(context, "emchat.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// The user id is the primary key, which is what lets saveContact's replace
				// overwrite an existing row instead of adding a second one.
				db.execSQL("CREATE TABLE " + UserDao.TABLE_NAME + " (" + UserDao.COLUMN_NAME_ID + " TEXT PRIMARY KEY, "
						+ UserDao.COLUMN_NAME_NICK + " TEXT, " + UserDao.COLUMN_NAME_AVATAR + " TEXT, "
						+ UserDao.COLUMN_NAME_LOCATION + " TEXT, " + UserDao.COLUMN_NAME_USER_COLL + " TEXT, "
						+ UserDao.COLUMN_NAME_DISTANCE + " TEXT)");
				// This table has no key; setList keeps it to a single row by updating every row
				// and inserting only when none exist.
				db.execSQL("CREATE TABLE " + UserDao.PREF_TABLE_NAME + " (" + UserDao.COLUMN_NAME_DISABLED_GROUPS
						+ " TEXT, " + UserDao.COLUMN_NAME_DISABLED_IDS + " TEXT)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	/** 应用每次启动（新的 Application）时重新打开 */
	public static synchronized EMChatDBManager getInstance() {
		// The check compares by identity, so a manager built for an earlier Application object is
		// dropped and the file is reopened against the current one.
		if (instance == null || instance.context != MainApplication.getInstance()) {
			instance = new EMChatDBManager(MainApplication.getInstance());
		}
		return instance;
	}

	/**
	 * Writes all six columns. replace deletes any row with the same username and inserts this one,
	 * so saving a contact twice leaves one row with the newer values.
	 */
	public synchronized void saveContact(EaseUser user) {
		ContentValues values = new ContentValues();
		values.put(UserDao.COLUMN_NAME_ID, user.getUsername());
		values.put(UserDao.COLUMN_NAME_NICK, user.getNick());
		values.put(UserDao.COLUMN_NAME_AVATAR, user.getAvatar());
		values.put(UserDao.COLUMN_NAME_LOCATION, user.getLocation());
		values.put(UserDao.COLUMN_NAME_USER_COLL, user.getUserColl());
		values.put(UserDao.COLUMN_NAME_DISTANCE, user.getDistance());
		dbHelper.getWritableDatabase().replace(UserDao.TABLE_NAME, null, values);
	}

	public synchronized void saveContactList(List<EaseUser> contactList) {
		// Clears every contact first, so the table ends up holding exactly the given list; an
		// empty list leaves it empty.
		dbHelper.getWritableDatabase().delete(UserDao.TABLE_NAME, null, null);
		for (EaseUser user : contactList) {
			// saveContact is synchronized on the same manager, so this call just re-enters the
			// lock already held.
			saveContact(user);
		}
	}

	/**
	 * Keyed by username; because username is the primary key, no two rows collide in the map.
	 */
	public synchronized Map<String, EaseUser> getContactList() {
		Map<String, EaseUser> users = new HashMap<String, EaseUser>();
		for (EaseUser user : queryUsers(null, null)) {
			users.put(user.getUsername(), user);
		}
		return users;
	}

	public synchronized EaseUser getEaseUserById(String userId) {
		List<EaseUser> users = queryUsers(UserDao.COLUMN_NAME_ID + " = ?", new String[]{userId});
		// The primary key lets at most one row match; null means no contact with that id is
		// stored.
		return users.isEmpty() ? null : users.get(0);
	}

	public synchronized void deleteContact(String username) {
		dbHelper.getWritableDatabase().delete(UserDao.TABLE_NAME, UserDao.COLUMN_NAME_ID + " = ?", new String[]{username});
	}

	private List<EaseUser> queryUsers(String selection, String[] args) {
		List<EaseUser> users = new ArrayList<EaseUser>();
		// A null selection with null args returns every row; all columns are requested, so each
		// getColumnIndex below finds its column.
		Cursor cursor = dbHelper.getReadableDatabase().query(UserDao.TABLE_NAME, null, selection, args, null, null, null);
		while (cursor.moveToNext()) {
			EaseUser user = new EaseUser(cursor.getString(cursor.getColumnIndex(UserDao.COLUMN_NAME_ID)));
			user.setNick(cursor.getString(cursor.getColumnIndex(UserDao.COLUMN_NAME_NICK)));
			user.setAvatar(cursor.getString(cursor.getColumnIndex(UserDao.COLUMN_NAME_AVATAR)));
			user.setLocation(cursor.getString(cursor.getColumnIndex(UserDao.COLUMN_NAME_LOCATION)));
			user.setUserColl(cursor.getString(cursor.getColumnIndex(UserDao.COLUMN_NAME_USER_COLL)));
			user.setDistance(cursor.getString(cursor.getColumnIndex(UserDao.COLUMN_NAME_DISTANCE)));
			users.add(user);
		}
		cursor.close();
		return users;
	}

	public synchronized void setDisabledGroups(List<String> groups) {
		setList(UserDao.COLUMN_NAME_DISABLED_GROUPS, groups);
	}

	public synchronized List<String> getDisabledGroups() {
		return getList(UserDao.COLUMN_NAME_DISABLED_GROUPS);
	}

	public synchronized void setDisabledIds(List<String> ids) {
		setList(UserDao.COLUMN_NAME_DISABLED_IDS, ids);
	}

	public synchronized List<String> getDisabledIds() {
		return getList(UserDao.COLUMN_NAME_DISABLED_IDS);
	}

	/** 屏蔽表只有一行，列表以 "$" 连接保存 */
	private void setList(String column, List<String> list) {
		// Both lists share the one row: setting one column updates it in place and leaves the
		// other column as it was. For example, ['a','b'] is stored as 'a$b' and an empty list as
		// an empty string.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(column, TextUtils.join("$", list));
		// With no where clause, update touches every row. A return of 0 means the table is still
		// empty, so the first call inserts the row and later calls only update it; the other
		// list's column starts out null.
		if (db.update(UserDao.PREF_TABLE_NAME, values, null, null) == 0) {
			db.insert(UserDao.PREF_TABLE_NAME, null, values);
		}
	}

	private List<String> getList(String column) {
		Cursor cursor = dbHelper.getReadableDatabase().query(UserDao.PREF_TABLE_NAME, new String[]{column}, null, null, null, null, null);
		// When there is no row yet, the value is null, the same as an unset column.
		String value = cursor.moveToFirst() ? cursor.getString(0) : null;
		cursor.close();
		// Both null and an empty string come back as null rather than an empty list. The '$' is
		// escaped because split takes a regex, so 'a$b' becomes a new mutable list ['a','b'].
		return TextUtils.isEmpty(value) ? null : new ArrayList<String>(Arrays.asList(value.split("\\$")));
	}
}

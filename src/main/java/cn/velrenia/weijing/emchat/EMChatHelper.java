/*
 * Wraps the EaseMob chat SDK in a lazily created singleton. init sets up the SDK, the local
 * contact model and the DAOs, then registers a connection listener and a message event listener.
 * Each incoming message event is handled on a new thread. That thread builds an EaseUser from the
 * sender's message attributes, adds a distance from the current AMap location, notifies
 * msgListener and saves the contact. Disconnects trigger a re-login with the stored username and
 * password, and emCallBack may register the account and retry, with isRepeatLoginEMChat bounding
 * the retries. Calls other than getInstance and the setters rely on a successful init, since its
 * fields stay null otherwise.
 */
package cn.velrenia.weijing.emchat;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import cn.velrenia.weijing.emchat.db.EMChatModel;
import cn.velrenia.weijing.emchat.db.InviteMessgeDao;
import cn.velrenia.weijing.emchat.db.UserDao;
import cn.velrenia.weijing.helper.vendor.AMapHelper;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.controller.EaseUI;
import com.easemob.easeui.domain.EaseUser;
import com.easemob.easeui.model.EaseNotifier;
import com.easemob.easeui.utils.EaseACKUtil;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * EaseMob SDK helper
 */
public class EMChatHelper implements EaseUI.EaseUserProfileProvider {

	protected static final String TAG = "DemoHelper";
	
	/**
	 *  EMEventListener
	 */
    protected EMEventListener eventListener = null;
	
	/**
	 * contact list in cache
	 */
	private Map<String, EaseUser> contactList;

	/**
	 * Loaded lazily by getContactList and replaced by setContactList. updateContactList writes
	 * into it, so it must be non-null by then.
	 */
	private EMConnectionListener connectionListener;

    /**
     * Invoked from the background thread started in saveReceiverUser, not from the main thread.
     */
    public  MsgListener msgListener;


     /**
	 * save and manage user table
	 */
	private UserDao userDao;
    private static EMChatHelper instance = null;
    private EaseUI easeUI;
    private EMChatModel emchatModel = null;
    private LocalBroadcastManager broadcastManager;
    private Context appContext;
    private InviteMessgeDao inviteMessgeDao;
    private List<DataSyncListener> syncContactsListeners;

    /**
     * username and password are read by loginEMChat and emCallBack for re-login and registration;
     * they are set only through the setters below.
     */
    private String username;

    private String password;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public EaseUser getUser(String username) {
        return userDao.getEaseUserById(username);
    }
	private EMChatHelper() {
 	}
	
	/**
	 * synchronized so concurrent first calls still create just one instance.
	 */
	public static synchronized EMChatHelper getInstance() {
		if (instance == null) {
			instance = new EMChatHelper();
		}
		return instance;
	}
	
	/**
	 * 初始化环信IM
	 * 
	 * @param context
	 */
	public void init(Context context) {
		// Fields are assigned only when EaseUI init returns true; otherwise the helper stays
		// uninitialized.
		if ( EaseUI.getInstance().init(context)) {
			appContext = context;
			EMChat.getInstance().setDebugMode(true);
			/** 设置自动自动登录 */
			EMChat.getInstance().setAutoLogin(true);
			easeUI = EaseUI.getInstance();
			emchatModel = new EMChatModel(context);
			broadcastManager = LocalBroadcastManager.getInstance(appContext);
			// appContext must already be assigned, because initDbDao passes it to both DAOs.
			initDbDao();
			setGlobalListeners();
		}
	}
	
	private void initDbDao() {
		inviteMessgeDao = new InviteMessgeDao(appContext);
		userDao = new UserDao(appContext);
        EaseUI.getInstance().setUserProfileProvider(this);
	}
	
	
	
	protected void setGlobalListeners() {
		syncContactsListeners = new ArrayList<DataSyncListener>();
		
		// create the global connection listener
		connectionListener = new EMConnectionListener() {
			@Override
			public void onDisconnected(int error) {
				// Re-login on any disconnect except a removed account (-1023) or a login from another
				// device (-1014).
				if (error != -1023 && error != -1014) {
                    loginEMChat();
                }
            }

            @Override
            public void onConnected() {
            	// Each successful connection triggers a check of pending ACK data.
            	EaseACKUtil.getInstance(appContext).checkACKData();
            }
        };

        EMChatManager.getInstance().addConnectionListener(connectionListener);
      //register incoming message receiver
		eventListener = new EMEventListener() {
			@Override
			public void onEvent(EMNotifierEvent event) {
				saveReceiverUser(event);
			}
		};
		EMChatManager.getInstance().registerEventListener(eventListener);
    }
	

    public void setMsgListener(MsgListener msgListener) {
        this.msgListener = msgListener;
    }

    private void saveReceiverUser(final EMNotifierEvent event) {

        // A fresh thread per event keeps the SDK callback from waiting on location lookup,
        // listener work and the contact save.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Object obj = event.getData();
                EMMessage msg = null;
                if (obj instanceof EMMessage) {
                    msg = (EMMessage) obj;
                } else if (obj instanceof List) {

                    List<EMMessage> list = (List) obj;
                    int size = list.size();
                    // Only the last message of the list is used.
                    if (size > 0) {
                        msg = list.get(size - 1);
                    }
                }
                if (msg != null) {

                    //需要将用户资料保存在本地，直接通过HxId查询得到相对应的用户
                    String username = msg.getFrom();

                    // Messages with an empty sender are skipped entirely.
                    if (!TextUtils.isEmpty(username)) {

                        String location = AMapHelper.getInstance().getLocation();
                        // Missing attributes default to empty strings, so the user gets empty
                        // nick, avatar, location and userColl instead of null.
                        String nickName = msg.getStringAttribute("userNikeName", "");
                        String userHeadImage = msg.getStringAttribute("userHeadImage", "");
                        String fromLocation = msg.getStringAttribute("userLocation", "");
                        String receiveUserColl = msg.getStringAttribute("userColl", "");
                        EaseUser user = new EaseUser(username);
                        user.setNick(nickName);
                        user.setAvatar(userHeadImage);

                        user.setLocation(fromLocation);
                        user.setUserColl(receiveUserColl);

                        // A distance is computed only when both the local and the sender location
                        // are non-empty. An empty result, or one equal to the marker string
                        // compared below, leaves the distance unset.
                        if(!TextUtils.isEmpty(fromLocation) && !TextUtils.isEmpty(location)){

                            String distance = AMapHelper.getInstance().getLineDistanceStr(location,fromLocation);
                            if(!TextUtils.isEmpty(distance) && !"未知".equals(distance)){
                                user.setDistance(distance);
                            }
                        }
                        if(msgListener !=null){
                            msgListener.receiveMsg(user);
                        }

                        // The contact is saved after the listener is notified, on the same
                        // background thread.
                        EMChatHelper.getInstance().saveContact(user);
                    }
                }

            }
        }).start();

    }



	/**
	 * 登录 环信
	 */
	private void loginEMChat() {
		if (!TextUtils.isEmpty(username)
				|| !TextUtils.isEmpty(password)) {

			// Login runs on a new thread so the disconnect callback does not wait for it.
			new Thread(new Runnable() {
				@Override
				public void run() {

					loginEm(username, password, emCallBack);
				}
			}).start();
		}
	}

	/*** 是否继续重连 */
	private boolean isRepeatLoginEMChat = true;

	/**
	 * Shared by loginEMChat and by its own retries. Example: login fails with -1005, registerEm
	 * throws -1015, the flag is cleared and one last login runs. If that login fails with -1005
	 * again, registration is retried, but its outcome now ends in the else branch because the flag
	 * is false, so no further login follows.
	 */
	EMCallBack emCallBack = new EMCallBack() {

		@Override
		public void onSuccess() {
			isRepeatLoginEMChat = false;
	}

        @Override
        public void onError(int code, String message) {
            // Only -1005 and -1023 lead to registration; any other code just stops retries.
            if(-1005 == code || -1023 == code){
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            EMChatHelper.getInstance().registerEm(username, password);
                            if (isRepeatLoginEMChat) {
                                loginEm(username, password, emCallBack);
                            }
                        } catch (EaseMobException e) {
                            e.printStackTrace();
                            int errorCode = e.getErrorCode();
                            // When registration fails with -1015 one more login is tried; any other
                            // registration error, or -1015 again, stops retries.
                            if(errorCode == -1015 && isRepeatLoginEMChat){
                                isRepeatLoginEMChat = false;
                                loginEm(username, password, emCallBack);
                            }else{
                                isRepeatLoginEMChat = false;
                            }
                        }
                    }
                }).start();
            }else{
                isRepeatLoginEMChat = false;
            }


        }

        @Override
        public void onProgress(int i, String s) {

        }
    };


    /**
	 * check if logged into EMChat
	 * 
	 * @return
	 */
	public boolean isLoggedIn() {
		return EMChat.getInstance().isLoggedIn();
	}
	
	/**
	 * logout
	 * 
	 * @param unbindDeviceToken
	 *            whether unbind device token
	 * @param callback
	 *            callback
	 */
	public void logout(boolean unbindDeviceToken,final EMCallBack callback) {
		// Any active call is ended first; endCall swallows its exceptions, so logout still
		// proceeds.
		endCall();
		// The caller's callback may be null; each event is forwarded only when it is not.
		EMChatManager.getInstance().logout(unbindDeviceToken, new EMCallBack() {

			@Override
			public void onSuccess() {
				if (callback != null) {
					callback.onSuccess();
				}
			}

			@Override
			public void onProgress(int progress, String status) {
				if (callback != null) {
					callback.onProgress(progress, status);
				}
			}

			@Override
			public void onError(int code, String error) {
				if (callback != null) {
					callback.onError(code, error);
				}
			}
		});
	}
	


	/**
	 * get notifier instance
	 * 
	 * @return
	 */
	public EaseNotifier getNotifier() {
		return easeUI.getNotifier();
	}
	
	/**
	 * get model
	 * 
	 * @return
	 */
	public EMChatModel getModel() {
		return emchatModel;
	}

	/**
	 * 设置联系人 名单
	 * 
	 * @param contactList
	 */
	public void setContactList(Map<String, EaseUser> contactList) {
		this.contactList = contactList;
	}

	/**
	 * 保存联系人
	 * 
	 * @param user
	 */
	public void saveContact(EaseUser user) {
		emchatModel.saveContact(user);
	}

	/**
	 * 获取 联系人
	 * 
	 * @return
	 */
	public Map<String, EaseUser> getContactList() {
		// Cached after the first load and only loaded while logged in, so before login this can
		// return null.
		if (isLoggedIn() && contactList == null) {
			contactList = emchatModel.getContactList();
		}
		return contactList;
	}

	/**
	 * 更新联系人
	 * 
	 * @param contactInfoList
	 */
	public void updateContactList(List<EaseUser> contactInfoList) {

		// Entries are keyed by username, so an incoming user replaces an existing one with the
		// same name. The whole merged map, not just the new users, is then saved.
		for (EaseUser u : contactInfoList) {
			contactList.put(u.getUsername(), u);
		}
		ArrayList<EaseUser> mList = new ArrayList<EaseUser>();
		mList.addAll(contactList.values());

		emchatModel.saveContactList(mList);
	}

	/**
	 * 结束通话
	 */
	void endCall() {
		try {
			EMChatManager.getInstance().endCall();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 登录操作
	 * 
	 * @param username
	 * @param password
	 * @param callBack
	 */
	public void loginEm(String username, String password, EMCallBack callBack) {
		// The callback receives the SDK's result, which is how emCallBack sees the error codes it
		// branches on.
		EMChatManager.getInstance().login(username, password, callBack);
	}

	/**
	 * 注册操作
	 * 
	 * @param username
	 * @param password
	 * @throws EaseMobException
	 */
	public void registerEm(String username, String password)
			throws EaseMobException {
		// Failures surface as EaseMobException, whose error code emCallBack inspects.
		EMChatManager.getInstance().createAccountOnServer(username, password);
	}

	public interface DataSyncListener {
		/**
		 * sync complete
		 * 
		 * @param success
		 *            true：data sync successful，false: failed to sync data
		 */
		void onSyncComplete(boolean success);
	}

	/**
	 * Delegates to easeUI, which is set only by a successful init.
	 */
	public void pushActivity(Activity activity) {
		easeUI.pushActivity(activity);
	}

	public void popActivity(Activity activity) {
		easeUI.popActivity(activity);
	}
	public interface MsgListener {
		void receiveMsg(EaseUser user);
	}
}

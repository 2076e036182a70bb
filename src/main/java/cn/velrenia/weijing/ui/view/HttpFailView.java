/*
 * Turns server error code strings into toast messages. failStateErrPrompt covers the codes users
 * are expected to see, with a generic network-error string for any other code.
 * failDebugStateErrPrompt covers a wider set and has its own fallback text for unknown codes. Both
 * need the Context given to the constructor to show toasts, and the first also needs it to read
 * string resources.
 */
package cn.velrenia.weijing.ui.view;

import android.content.Context;
import android.text.TextUtils;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.base.BaseView;
import cn.velrenia.weijing.utils.ToastUtil;

public class HttpFailView extends BaseView{

    /**
     * Used to resolve string resources and as the toast context. It must be non-null before either
     * method is called.
     */
    private Context context = null;


    public HttpFailView(Context context){
        this.context = context;
    }

    /**
     * errMeg must be non-null, because a switch on a null String throws NullPointerException.
     */
    public void failStateErrPrompt(String errMeg) {
        String promptStr;

        // Codes are matched exactly and are case-sensitive; any other code falls to the default.
        switch (errMeg) {
            case "ERROR_USER_NAME_NOT_FOUND":
                promptStr = context.getString(R.string.user_name_not_found);
                break;
            case "ERROR_USER_PWD_EXCEPTION":
                promptStr = context.getString(R.string.user_password_error);
                break;
            case "ERROR_CODE_FAIL":
                promptStr = "验证码错误";
                break;
            case "ERROR_PHONE_CODE_FAIL":
                promptStr = "手机验证码错误";
                break;
            case "ERROR_USER_PHONE_NOT_FOUND":
                promptStr = "用户未绑定手机号";
                break;
            case "ERROR_ACT_TIMEOUT_EXCEPTION":
                promptStr = "活动已过期";
                break;
            case "ERROR_ACT_TERM_EXCEPTION":
                promptStr = "活动条件不匹配";
                break;
            case "ERROR_ACT_WAS_JOIN_EXCEPTION":
                promptStr = "活动已经参加";
                break;
            case "ERROR_USER_PHONE_IS_EXIST":
                promptStr = "该手机号码已绑定其他用户";
                break;
            case "ERROR_QUERY_RESULT_IS_NULL":
                promptStr = "宗派不存在";
                break;
            case "ERROR_PARAMS_FORMAT_EXCEPTION":
                promptStr = "宗主不可以退出宗派";
                break;
            // Unknown codes, including ones listed only in the debug method, show the resource
            // text meant for a network error.
            default:
                promptStr = context.getString(R.string.network_is_error_try_again);
                break;
        }
        ToastUtil.showToast(context,promptStr);
    }

    public void failDebugStateErrPrompt(String errMeg) {
        // Starts empty so that a case which sets no text ends with nothing to show.
        String promptStr = "";

        switch (errMeg) {
            case "ERROR_KEYWORD_FAIL":
                promptStr = "数字签名错误";
                break;
            case "ERROR_CODE_FAIL":
                promptStr = "验证码错误";
                break;
            case "ERROR_PHONE_CODE_FAIL":
                promptStr = "手机验证码错误";
                break;
            case "ERROR_HTTP_PARSM_ERROR":
                promptStr = "http参数错误";
                break;
            
            case "ERROR_SEND_MSG_TOO_FAST":
                promptStr = "发送短信频率错误";
                break;
            case "ERROR_USER_NAME_NOT_FOUND":
                promptStr = "用户不存在";
                break;
            case "ERROR_USER_PHONE_NOT_FOUND":
                promptStr = "用户未绑定手机号";
                break;
            // Sets no text, so promptStr stays empty and the check before the toast shows nothing
            // for this code.
            case "ERROR_USER_NAME_IS_EXIST":

                break;
            case "ERROR_USER_NOT_LOGIN":
                promptStr = "用户未登录";
                break;
            case "ERROR_USER_PWD_EXCEPTION":
                promptStr = "密码错误";
                break;
            
            case "ERROR_SERVICE_EXCEPTION":
                promptStr = "系统内部错误-业务层";
                break;
            case "ERROR_SERVICE_CHECK_ACT_EXCEPTION":
                promptStr = "发布活动错误-业务层";
                break;
            case "ERROR_ACT_ID_EXCEPTION":
                promptStr = "活动ID错误";
                break;
            case "ERROR_ACT_NOT_FOUND_EXCEPTION":
                promptStr = "活动不存在";
                break;
            case "ERROR_ACT_TIMEOUT_EXCEPTION":
                promptStr = "活动已过期";
                break;
            case "ERROR_ACT_TERM_EXCEPTION":
                promptStr = "活动条件不匹配";
                break;
            case "ERROR_ACT_WAS_JOIN_EXCEPTION":
                promptStr = "活动已经参加";
                break;
            
            
            case "ERROR_DO_LIKE_FAILED":
                promptStr = "点赞操作失败";
                break;
            case "ERROR_DO_FOLLOW_FAILED":
                promptStr = "收藏操作失败 1";
                break;
            case "ERROR_DUPLICATE_COPY_NEAR_TO_HOT":
                promptStr = "收藏操作失败 2";
                break;
            
            case "ERROR_QUERY_RESULT_IS_NULL":
                promptStr = "宗派不存在";
                
                break;
            case "ERROR_PARAMS_FORMAT_EXCEPTION":
                promptStr = "宗主不可以退出宗派";
                break;
            // Any code not listed still produces a toast, since this fallback text is not empty.
            default:
                promptStr = "未知错误，问问后台，这个错误码什么意思";
                break;
        }
        // Toasts are skipped only when a case left promptStr empty.
        if (!TextUtils.isEmpty(promptStr))
            ToastUtil.showToast(context,promptStr);

    }


}

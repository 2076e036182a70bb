/* Stand-in for the EaseMob chat SDK's com.easemob.EMEventListener: told of each message that reaches the logged-in user. */
package com.easemob;

public interface EMEventListener {
    void onEvent(EMNotifierEvent event);
}

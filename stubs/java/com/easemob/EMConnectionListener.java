/* Stand-in for the EaseMob chat SDK's com.easemob.EMConnectionListener: told when the client gets connected (logged in). */
package com.easemob;

public interface EMConnectionListener {
    void onConnected();

    /** The stand-in never drops a connection, so it never calls this. */
    void onDisconnected(int error);
}

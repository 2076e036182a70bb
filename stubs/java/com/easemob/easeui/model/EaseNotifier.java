/* Stand-in for the EaseMob UI kit's com.easemob.easeui.model.EaseNotifier: the stand-in posts no notifications. */
package com.easemob.easeui.model;

public class EaseNotifier {
}

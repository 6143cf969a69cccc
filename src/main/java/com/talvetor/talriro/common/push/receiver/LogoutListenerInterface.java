/*
 * Holds one callback, taking no arguments and returning nothing, to be run on logout.
 */
package com.talvetor.talriro.common.push.receiver;

/**
 * 强制退出的回调接口
 */
public interface LogoutListenerInterface {
    void onLogout();
}

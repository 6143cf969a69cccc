/*
 * Logout callback that BaseActivity adds to MessageManager; it shows the logout dialog, which
 * can't be cancelled.
 */
package com.talvetor.talriro.common.base;

import com.talvetor.talriro.common.push.receiver.LogoutListenerInterface;

class BaseActivity$1
    implements LogoutListenerInterface
{
    final BaseActivity activity;

    @Override
    public void onLogout()
    {
        activity.showLogoutDialog();
    }

    BaseActivity$1(BaseActivity activity)
    {
        this.activity = activity;
    }
}

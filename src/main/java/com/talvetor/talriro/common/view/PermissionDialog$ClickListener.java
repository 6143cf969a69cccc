package com.talvetor.talriro.common.view;

/**
 * Callback for the permission dialog's confirm button; it receives the check box state.
 */
public interface PermissionDialog$ClickListener
{

    public abstract void onConfirm(boolean flag);
}

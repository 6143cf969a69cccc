/*
 * Callback for CenterPopupView: onConfirm for the first button and onCancel for the second.
 */
package com.talvetor.talriro.common.view;

public interface CenterPopupView$PopupListener {
    void onCancel();
    void onConfirm();
}

/*
 * A centered confirmation popup. The constructor inflates the layout, finds the title, the two
 * buttons and the divider, and shows a full-screen PopupWindow over the activity's content view
 * right away. Callers then fill it with setButtons and, if they wish, setButtonColors. A click on
 * either button dismisses the popup first and then calls the listener's onConfirm or onCancel.
 */
package com.talvetor.talriro.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvetor.talriro.R;

public class CenterPopupView implements View.OnClickListener {
    private Context context;
    /**
     * No method assigns it, so initView always inflates the default layout.
     */
    private int layoutResId = -1;
    private TextView firstButton;
    private TextView secondButton;
    private TextView divider;
    private PopupWindow popupWindow;
    private View contentView;
    private Resources resources;
    private TextView titleText;
    private CenterPopupView$PopupListener listener;

    public CenterPopupView(Context context) {
        this.context = context;
        initView();
        // resources is set after showPopup, so setButtonColors can use it only once the
        // constructor has returned.
        showPopup();
        resources = context.getResources();
    }

    /**
     * Passing -1 for an argument keeps that view's current background. Any other value is read as
     * a color resource id.
     */
    public void setButtonColors(int colorTitle, int colorConfirm, int colorCancel) {
        if (colorTitle != -1) {
            titleText.setBackgroundColor(resources.getColor(colorTitle));
        }
        if (colorConfirm != -1) {
            firstButton.setBackgroundColor(resources.getColor(colorConfirm));
        }
        if (colorCancel != -1) {
            secondButton.setBackgroundColor(resources.getColor(colorCancel));
        }
    }

    /**
     * A null label hides that part. The divider is shown only when both buttons have labels.
     */
    public void setButtons(String title, String first, String second, CenterPopupView$PopupListener listener) {
        this.listener = listener;
        if (title != null) {
            titleText.setText(title);//标题
        } else {
            titleText.setVisibility(View.GONE);
        }
        if (first != null) {//分离确认与取消   事件
            firstButton.setText(first);
            // Only buttons that have a label get a click handler.
            firstButton.setOnClickListener(this);
        } else {
            firstButton.setVisibility(View.GONE);
        }
        if (second != null) {
            secondButton.setText(second);
            secondButton.setOnClickListener(this);
        } else {
            secondButton.setVisibility(View.GONE);
        }
        if (first != null && second != null) {
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
        }
    }

    private void showPopup() {
        popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The context must be an Activity, because the cast is used to reach its content view,
        // which anchors the popup.
        View decorView = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        popupWindow.showAtLocation(decorView, Gravity.CENTER, 0, 0);
    }

    private void initView() {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        if (layoutResId != -1) {
            contentView = layoutInflater.inflate(layoutResId, null);
        } else {
            contentView = layoutInflater.inflate(2130903137, null);//初始化
        }
        titleText = (TextView) contentView.findViewById(R.id.title_tv);//标题
        firstButton = (TextView) contentView.findViewById(R.id.first_tv);//确认
        secondButton = (TextView) contentView.findViewById(R.id.second_tv);//取消
        divider = (TextView) contentView.findViewById(R.id.divider_tv);//中间的线
    }

    @Override
    public void onClick(View view) {
        // The popup closes on any click routed here, even when no listener is set.
        popupWindow.dismiss();
        switch (view.getId()) {
            case R.id.first_tv://确认
                // A null listener is allowed, and the click then only closes the popup.
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            case R.id.second_tv://取消
                if (listener != null) {
                    listener.onCancel();
                }
                break;
        }
    }
}

/*
 * Reuses the photo-picker popup and shows a submit button whose click sends an
 * IsAcceptClauseRequest with a loading indicator.
 */
package com.talvetor.talriro.internethospital.consulting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.widget.PopupPhotoActivity;
import com.talvetor.talriro.consult.offlinecasehistory.IsAcceptClauseRequest;

import roboguice.inject.InjectView;

/**
 * 图片选择页面，带提交按钮
 */
public class NewPopupPhotoActivity extends PopupPhotoActivity {

    @InjectView(R.id.web_submit)
    private TextView submitButton;

    /**
     * 创建启动此页面的Intent
     *
     * @param context
     * @param maxNum 最多可选图片数
     * @return
     */
    public static Intent createIntent(Context context, int maxNum) {
        Intent intent = new Intent(context, NewPopupPhotoActivity.class);
        intent.putExtra("maxNum", maxNum);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The button is touched only after super.onCreate, because RoboGuice fills @InjectView
        // fields once the content view is set. The activity itself is the listener, so clicks
        // arrive in onClick below.
        submitButton.setOnClickListener(this);
        submitButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first for every click, so the base picker keeps handling its own
        // views; only the submit id adds the clause request.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.web_submit:
                new IsAcceptClauseRequest().withLoading(this).send(this);
                break;
            default:
                break;
        }
    }
}

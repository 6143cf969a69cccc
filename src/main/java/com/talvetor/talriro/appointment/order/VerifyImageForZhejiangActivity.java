/*
 * Shows a picture code decoded from base64, a text field and a submit button, all built in code
 * without a layout file. On submit the typed code goes into the order entity from the intent, and
 * SubmitOrderTask sends it. On success the task's result returns to the caller with RESULT_OK and
 * the screen closes.
 */
package com.talvetor.talriro.appointment.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.entity.OrderSubmitEntity;
import com.talvetor.talriro.common.entity.SubmitOrderResult;
import com.talvetor.talriro.common.server.task.SubmitOrderTask;

/**
 * Checks the booking by the code shown in a picture (base64 from the server), then submits the
 * order with it; the result goes back as "result".
 */
public class VerifyImageForZhejiangActivity extends BaseActivity implements View.OnClickListener,
        SubmitOrderTask.OnSubmitOrderListener {

    private OrderSubmitEntity submitEntity;
    private EditText codeInput;

    /**
     * Callers start this for a result and read the SubmitOrderResult under "result"; the entity
     * travels as a Serializable extra.
     */
    public static Intent createIntent(Activity activity, OrderSubmitEntity entity, String image) {
        return new Intent(activity, VerifyImageForZhejiangActivity.class).putExtra("submitEntity", entity)
                .putExtra("image", image);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("图片验证码");
        submitEntity = (OrderSubmitEntity) getIntent().getSerializableExtra("submitEntity");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView imageView = new ImageView(this);
        String image = getIntent().getStringExtra("image");
        // A null or malformed image string throws out of Base64.decode and leaves the picture
        // blank; bytes that are not a picture make decodeByteArray give null, which also leaves it
        // blank.
        try {
            byte[] bytes = Base64.decode(image, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            imageView.setImageBitmap(bitmap);
        } catch (RuntimeException e) {
            imageView.setImageBitmap(null);
        }
        codeInput = new EditText(this);
        codeInput.setHint("请输入图片中的验证码");
        Button submit = new Button(this);
        submit.setText("提交");
        submit.setOnClickListener(this);
        layout.addView(imageView);
        layout.addView(codeInput);
        layout.addView(submit);
        setContentView(layout);
    }

    @Override
    public void onClick(View v) {
        String code = codeInput.getText().toString().trim();
        // Blank or whitespace-only input is refused with a toast and nothing is sent.
        if (code.length() == 0) {
            showToast("请填写验证码");
            return;
        }
        // The code travels to the server in the entity's payUrl field.
        submitEntity.setPayUrl(code);
        new SubmitOrderTask(this, false, submitEntity, this).execute();
    }

    @Override
    public void onSubmitSuccess(SubmitOrderResult result) {
        setResult(RESULT_OK, new Intent().putExtra("result", result));
        finish();
    }

    @Override
    public void onSubmitFailure(Exception e) {
    }
}

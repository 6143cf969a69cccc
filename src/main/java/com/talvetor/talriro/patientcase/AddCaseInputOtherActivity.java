/*
 * Lets the user type a name that is missing from the lists and returns it to the caller.
 * createIntent puts the type code in the Intent, and onCreate reads it back and builds a one-field
 * form in code. The confirm button returns the trimmed name under a key chosen by type, sets
 * isFromOther to true, and finishes. The caller receives the name only if it started this screen
 * for a result.
 */
package com.talvetor.talriro.patientcase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.talvetor.talriro.common.base.BaseActivity;

/**
 * Free input of a hospital (100), department (101) or doctor (103) that is not in the lists; the
 * name goes back under the key the case form reads, marked as typed in by hand.
 */
public class AddCaseInputOtherActivity extends BaseActivity {
    static final String KEY_TYPE = "type";

    public static Intent createIntent(Context context, int type) {
        return new Intent(context, AddCaseInputOtherActivity.class).putExtra(KEY_TYPE, type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra falls back to 100. Any code other than 101 or 103 is treated as a
        // hospital, both in the title and in the result key.
        final int type = getIntent().getIntExtra(KEY_TYPE, 100);
        setTitle(type == 101 ? "输入科室" : type == 103 ? "输入医生" : "输入医院");
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        final EditText input = new EditText(this);
        content.addView(input);
        Button done = new Button(this);
        done.setText("确定");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = input.getText().toString().trim();
                // Blank or whitespace-only input does nothing: the screen stays open and no result
                // is set.
                if (TextUtils.isEmpty(name)) {
                    return;
                }
                String key = type == 101 ? "hospDeptName" : type == 103 ? "doctorName" : "hospitalName";
                setResult(RESULT_OK, new Intent().putExtra(key, name).putExtra("isFromOther", true));
                finish();
            }
        });
        content.addView(done);
        setContentView(content);
    }
}

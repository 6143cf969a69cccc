/*
 * Builds a hospital picker in code: a search bar, an other-hospital button and a result list.
 * search runs the stub query in a progress task and refills the hospitals list and the adapter
 * together, so a row position indexes its Hospital. The screen starts with an empty-name search. A
 * tap returns the hospital id and name to the caller with isFromOther false. A hospital typed into
 * AddCaseInputOtherActivity comes back through onActivityResult and is passed on unchanged.
 */
package com.talvetor.talriro.patientcase;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.inject.Inject;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.base.ResultListEntity;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.util.ArrayList;
import java.util.List;

/** Choosing the hospital of a case: search by name, pick one, or type in one not listed. */
public class AddCaseChooseHospitalActivity extends BaseActivity {
    /**
     * Request code for the typed-in hospital screen. Only answers with this code are forwarded in
     * onActivityResult.
     */
    static final int REQUEST_OTHER = 300;

    @Inject
    ITalriroServerStub mStub;

    final List<Hospital> hospitals = new ArrayList<Hospital>();
    ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择医院");
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        final EditText input = new EditText(this);
        // Zero width with weight 1 lets the field take whatever width the search button leaves.
        bar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button search = new Button(this);
        search.setText("搜索");
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The query is trimmed, so a query of only spaces searches like the empty query
                // made on start.
                search(input.getText().toString().trim());
            }
        });
        bar.addView(search);
        content.addView(bar);
        Button other = new Button(this);
        other.setText("其他医院");
        other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(AddCaseInputOtherActivity.createIntent(AddCaseChooseHospitalActivity.this, 100),
                        REQUEST_OTHER);
            }
        });
        content.addView(other);
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Hospital hospital = hospitals.get(position);
                // fetchHospitalList keeps the id under name and the name under address.
                setResult(RESULT_OK, new Intent().putExtra("hospitalId", hospital.getName())
                        .putExtra("hospitalName", hospital.getAddress()).putExtra("isFromOther", false));
                finish();
            }
        });
        content.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(content);
        // Loads an initial list with an empty name before the user types anything.
        search("");
    }

    void search(final String name) {
        new ProgressRoboAsyncTask<ResultListEntity<Hospital>>(this) {
            @Override
            public ResultListEntity<Hospital> call() throws Exception {
                return mStub.getHospitalsByName(name, 1, 50);
            }

            @Override
            protected void onSuccess(ResultListEntity<Hospital> result) throws PackageManager.NameNotFoundException,
                    OperationFailedException {
                super.onSuccess(result);
                // The list is replaced, not appended, so positions match the rows of the latest
                // search only.
                hospitals.clear();
                hospitals.addAll(result.getItems());
                adapter.clear();
                for (Hospital hospital : hospitals) {
                    // Rows show getAddress, the same value sent back as hospitalName on a tap.
                    adapter.add(hospital.getAddress());
                }
            }
        }.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled input screen leaves this list open. A confirmed one has its Intent passed
        // through as this activity's result and closes it, so the caller receives the typed-in
        // values directly.
        if (requestCode == REQUEST_OTHER && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}

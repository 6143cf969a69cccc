/*
 * Shows a hospital's detail page: its name, level, visit count, logo and two percentage charts.
 * onCreate takes the HospitalEntity from saved state or the launch intent and binds it directly.
 * If neither has one, HospitalEntityTask fetches the entity by the optional "hospitalId" extra,
 * binds it on success and closes the page on failure. onSaveInstanceState stores the entity so a
 * recreated page binds without a new request.
 */
package com.talvetor.talriro.hospital.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.i;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.view.HorizontalChartView;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

import org.json.JSONException;

import java.io.IOException;

import javax.inject.Inject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_hospital_brief)
public class HospitalBrief extends BaseActivity implements View.OnClickListener {

    private static final String KEY = "com.talvetor.talriro.hospital.HospitalBrief.Key_Hosp";

    HospitalEntity entity;

    @InjectView(R.id.back_button)
    private TextView introText;

    @InjectView(R.id.hospital_logo)
    private ImageView logo;

    @InjectView(R.id.hospital_name)
    private TextView nameText;

    @InjectView(R.id.hospital_level)
    private TextView levelText;

    @InjectView(R.id.hospital_visit_count)
    private TextView visitCountText;

    @InjectView(R.id.attitude_text)
    private TextView attitudeLabel;

    @InjectView(R.id.efficiency_text)
    private TextView efficiencyLabel;

    @InjectView(R.id.attitude_chart)
    private HorizontalChartView attitudeChart;

    @InjectView(R.id.efficiency_chart)
    private HorizontalChartView efficiencyChart;

    @InjectView(R.id.attitude_rate)
    private TextView attitudeRateText;

    @InjectView(R.id.efficiency_rate)
    private TextView efficiencyRateText;

    /**
     * Left as "" when the extra is missing, because the injection is optional.
     */
    @InjectExtra(value = "hospitalId", optional = true)
    private String hospitalId = "";

    @Inject
    ITalriroServerStub serverStub;

    public static Intent createIntent(Context context, HospitalEntity entity) {
        Intent intent = new Intent(context, HospitalBrief.class);
        intent.putExtra(KEY, entity);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The @ContentView layout and the @InjectView fields are set up during super.onCreate, so
        // bindData must not run before it.
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            entity = (HospitalEntity) getIntent().getSerializableExtra(KEY);
        } else {
            entity = (HospitalEntity) savedInstanceState.getSerializable(KEY);
        }

        setupActionBar();

        if (entity != null) {
            bindData();
        } else {
            new HospitalEntityTask(this, hospitalId).execute();
        }
    }

    private void setupActionBar() {
        ActionBarUtils.hideActionBar(getActionBar());
    }

    /**
     * Each percentage is an integer divided by 100 for the chart and shown with "%". For example,
     * 72 draws 0.72 and reads "72%".
     */
    final void bindData() {
        introText.setText(Html.fromHtml(HospitalBrief.toHalfWidth(entity.getCity())));
        nameText.setText(entity.getName());

        Resources res = getResources();

        levelText.setText(res.getString(R.string.hosp_home_hospital_level, entity.getIntroduction()));

        // A null or empty value shows "0" instead of calling formatCount.
        if ((entity.getBrief() != null) && (!entity.getBrief().equals(""))) {
            visitCountText.setText(res
                    .getString(R.string.hosp_home_hospital_visit, formatCount(entity.getBrief())));
        } else {
            visitCountText
                    .setText(res.getString(R.string.hosp_home_hospital_visit, "0"));
        }

        i mImageLoader = new i(this);
        mImageLoader.a(entity.getDistrict(), logo);

        attitudeLabel.setText(R.string.attitude_title);
        attitudeChart.setPercent(entity.getVisitCount() / 100f);
        attitudeRateText.setText(res.getString(R.string.rate_percent, entity.getVisitCount()
                + "%"));
        efficiencyLabel.setText(R.string.efficiency_title);
        efficiencyChart.setPercent(entity.getScore() / 100f);
        efficiencyRateText.setText(res.getString(R.string.rate_percent, entity.getScore() + "%"));
    }

    /**
     * Counts below 10000 are returned as given. Larger counts are shown in units of 10000 with one
     * truncated decimal. 12345 gives 12345/1000 = 12, 12 % 10 = 2, so "1.2万". 20000 gives a zero
     * digit, so "2万". Text that does not parse is returned unchanged.
     */
    private String formatCount(String count) {
        int cnt;
        String result;
        try {
            cnt = Integer.parseInt(count);
            if (cnt < 10000) {
                return count;
            } else {
                if ((cnt / 1000) % 10 == 0) {
                    result = (cnt / 10000) + "万";
                } else {
                    result = (cnt / 10000) + "." + (cnt / 1000) % 10 + "万";
                }
            }
        } catch (Exception e) {
            return count;
        }

        return result;
    }

    /**
     * Maps code 12288 to 32, and shifts codes 65281 to 65374 down by 65248, so 65281 becomes 33.
     * All other characters stay. A null argument throws at toCharArray.
     */
    public static String toHalfWidth(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == 12288) {
                chars[i] = 32;
            } else if (chars[i] > 65280 && chars[i] < 65375) {
                chars[i] = (char) (chars[i] - 65248);
            }
        }
        return new String(chars);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(KEY, entity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hospital_brief_back:
                finish();
                break;
            case R.id.hospital_appraise_more:
                startActivity(HospitalAppraiseActivity
                        .createIntent(HospitalBrief.this, entity));
                break;
            default:
                break;
        }
    }

    /**
     * Inner task that fetches the hospital through the outer serverStub and writes the result into
     * the outer entity field. Its hospitalId field shadows the activity's own.
     */
    class HospitalEntityTask extends ProgressRoboAsyncTask<HospitalEntity> {

        private final String hospitalId;

        protected HospitalEntityTask(Activity context, String hospitalId) {
            super(context);
            this.hospitalId = hospitalId;
        }

        public HospitalEntity loadEntity() throws OperationFailedException, IOException,
                JSONException {
            return serverStub.getHospital(hospitalId);
        }

        /**
         * Stores the result before binding, so a later onSaveInstanceState saves the loaded
         * entity.
         */
        @Override
        protected void onSuccess(HospitalEntity hEntity)
                throws NameNotFoundException, OperationFailedException {
            super.onSuccess(hEntity);
            entity = hEntity;
            bindData();
        }

        @Override
        public HospitalEntity call() throws OperationFailedException, IOException, JSONException {
            return loadEntity();
        }

        /**
         * Any load failure closes the page, because there is nothing to show.
         */
        @Override
        protected void onException(Exception e) {
            super.onException(e);
            finish();
        }
    }
}

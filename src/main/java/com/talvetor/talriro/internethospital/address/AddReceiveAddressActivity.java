/*
 * Screen for entering or editing a delivery address: receiver name, phone, a province, city and
 * district picked on three linked wheels, and a street address. The result is sent to the server
 * as a new or updated entry. onCreate builds the views and action bar, then a posted runnable
 * loads the province tree from assets and, in modify mode, fills the form and moves the wheels to
 * the passed address. Wheel changes flow through onChanged into updateCities and updateRegions,
 * which keep the lists, index fields and selected entities in step. Saving runs validateInput,
 * which stores the trimmed fields the background tasks read.
 */
package com.talvetor.talriro.internethospital.address;
import com.talvetor.talriro.common.view.OptionSelectedDialog$OnOptionItemSeletedListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.view.OptionSelectedDialog;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.contact.ContactEntity;
import com.talvetor.talriro.contact.ProvinceInfoManager;
import com.talvetor.talriro.contact.entity.CityInfoEntity;
import com.talvetor.talriro.contact.entity.ProvinceInfoEntity;
import com.talvetor.talriro.contact.wheel.widget.OnWheelChangedListener;
import com.talvetor.talriro.contact.wheel.widget.WheelView;
import com.talvetor.talriro.contact.wheel.widget.adapters.BaseWheelAdapter;
import com.talvetor.talriro.message.StringUtils;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_add_receive_address)
public class AddReceiveAddressActivity extends BaseActivity implements View.OnClickListener, OptionSelectedDialog$OnOptionItemSeletedListener, OnWheelChangedListener {
    /**
     * Address passed in through the intent extra "ReceiveAddressEntity". It may be null, and a
     * null value turns off prefilling, wheel positioning and the update path.
     */
    ReceiveAddressEntity receiveAddress;
    @InjectView(R.id.input_receiver)
    private EditText nameInput;
    @InjectView(R.id.contact_picker)
    private ImageView contactPicker;
    @InjectView(R.id.region)
    private LinearLayout regionLayout;
    @InjectView(R.id.txt_region)
    private TextView regionText;
    @InjectView(R.id.input_phone)
    private EditText phoneInput;
    @InjectView(R.id.input_address)
    private EditText addressInput;
    @InjectView(R.id.wheel_container)
    View wheelContainer;
    @InjectView(R.id.overlay)
    View overlayView;
    @InjectView(R.id.confirm_btn)
    private TextView confirmText;
    WheelView provinceWheel;
    WheelView cityWheel;
    WheelView regionWheel;
    /**
     * Full province tree from assets. Each province carries its cities, and each city carries its
     * regions.
     */
    ArrayList<ProvinceInfoEntity> provinces;
    /**
     * City list of the province currently on the province wheel. It is replaced whenever that
     * wheel changes and is indexed by the city wheel's position, both here and in the save tasks.
     */
    ArrayList<CityInfoEntity> cities;
    /**
     * Parallel to contactNames: position i in the name list shown in the picker is the contact at
     * index i here.
     */
    List<ContactEntity> contactList;
    ArrayList<String> contactNames;
    @Inject
    ITalriroServerStub stub;
    /**
     * Trimmed input captured by validateInput and read later by the save tasks' call methods, so
     * validation must run first.
     */
    String receiverName;
    String phoneNumber;
    String detailAddress;
    /**
     * Start as empty entities, so confirming the wheel panel before data loads does not
     * dereference null.
     */
    private ProvinceInfoEntity selectedProvince = new ProvinceInfoEntity();
    private CityInfoEntity selectedCity = new CityInfoEntity();
    private RegionInfoEntity selectedRegion = new RegionInfoEntity();
    /**
     * 0 means add and 1 means modify, as read by the save button. onCreate reads the intent's
     * TYPE extra before building the action bar.
     */
    private int mode = 1;
    /**
     * Wheel positions, written both by the wheel callbacks and by locateAddressIndices when
     * matching the passed address.
     */
    private int provinceIndex = 0;
    private int cityIndex = 0;
    private int regionIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // Read after initViews, but the data load there is only posted, so the mode is set before
        // the form is filled.
        mode = getIntent().getIntExtra("TYPE", 1);
        setupActionBar();
        contactPicker.setOnClickListener(this);
    }

    /**
     * Runs after loadProvinces, because the region text and the index lookup both need the
     * province list. The region text is the province, city and district names joined with no
     * separator, with the district left out when it equals the "无" placeholder.
     */
    final void fillFormFromIntent() {
        Intent intent = getIntent();
        receiveAddress = (ReceiveAddressEntity) intent.getSerializableExtra("ReceiveAddressEntity");
        mode = intent.getIntExtra("TYPE", 1);
        if(receiveAddress != null && mode == 1) {
            nameInput.setText(receiveAddress.name);
            phoneInput.setText(receiveAddress.mobile);
            addressInput.setText(receiveAddress.address);
            if (provinces != null && provinces.size() > 0) {
                StringBuffer sb = new StringBuffer();
                sb.append(receiveAddress.provinceName);
                sb.append(receiveAddress.cityName);
                if (!"无".equals(receiveAddress.districtName)) {
                    sb.append(receiveAddress.districtName);
                }
                regionText.setText(sb.toString());
            }
        }
        // This runs in either mode whenever an address was passed; only the text prefill above is
        // limited to mode 1.
        locateAddressIndices();
        applyWheelSelection();
    }

    /**
     * Matches the passed address's ids against the loaded tree. If no province matches, cities
     * stays as the list already on the wheel and provinceIndex keeps its value. Each search that
     * fails likewise leaves its index unchanged. Example: a province matching at position 4
     * switches cities to that province's list, and the city id is then looked up only there.
     */
    private void locateAddressIndices() {
        if (provinces == null || cities == null || receiveAddress == null) return;
        for (int i = 0; i < provinces.size(); i++) {
            if (receiveAddress.provinceId.equals(provinces.get(i).getProvinceId())) {
                provinceIndex = i;
                cities = provinces.get(provinceIndex).getCities();
                break;
            }
        }
        for (int j = 0; j < cities.size(); j++) {
            if (receiveAddress.cityId.equals(cities.get(j).getAreaId())) {
                cityIndex = j;
                break;
            }
        }
        // The region search uses cityIndex from the loop above, or its earlier value when no city
        // matched.
        for (int j = 0; j < cities.get(cityIndex).getRegions().size(); j++) {
            if (receiveAddress.districtId.equals(cities.get(cityIndex).getRegions().get(j).getAreaId())) {
                regionIndex = j;
                break;
            }
        }
    }

    private void applyWheelSelection() {
        // Moving the province wheel resets cityIndex, so it is kept across that call.
        int tempIndex = cityIndex;
        provinceWheel.setCurrentItem(provinceIndex);
        cityIndex = tempIndex;
        // The city is set after the province and the region after the city, so each wheel is moved
        // while holding the list that belongs to its parent.
        cityWheel.setCurrentItem(cityIndex);
        regionWheel.setCurrentItem(regionIndex);
    }

    /**
     * The right-hand button label depends on mode: any value other than 1 gets the add label.
     */
    private void setupActionBar() {
        Drawable backDraw = getResources().getDrawable(R.drawable.uikit_btn_title_bg);
        String rightText = getString(R.string.app_button_title_add_receive_address);
        if (1 == this.mode) {
            rightText = getString(R.string.app_button_title_modify_receive_address);
        }
        ActionBarUtils.setupActionBarWithButtons(this, this.getActionBar(), "", backDraw, rightText, "保存", null);
    }

    public void initViews() {
        // The picker panel and its overlay start hidden; showWheelPanel reveals them when the
        // region row is tapped.
        wheelContainer.setVisibility(View.GONE);
        overlayView.setVisibility(View.GONE);
        provinceWheel = (WheelView) findViewById(R.id.wheel_province);
        cityWheel = (WheelView) findViewById(R.id.wheel_city);
        regionWheel = (WheelView) findViewById(R.id.wheel_region);
        provinceWheel.setDrawShadows(true);
        provinceWheel.setShadowColor(getResources().getColor(R.color.red_common), getResources().getColor(R.color.blue_common), getResources().getColor(R.color.cold_grey_line));
        provinceWheel.setWheelForeground(R.drawable.wheel_red_frame);
        provinceWheel.setWheelBackground(android.R.color.transparent);
        cityWheel.setDrawShadows(true);
        cityWheel.setShadowColor(getResources().getColor(R.color.red_common), getResources().getColor(R.color.blue_common), getResources().getColor(R.color.cold_grey_line));
        cityWheel.setWheelForeground(R.drawable.wheel_red_frame);
        cityWheel.setWheelBackground(android.R.color.transparent);
        regionWheel.setDrawShadows(true);
        regionWheel.setShadowColor(getResources().getColor(R.color.red_common), getResources().getColor(R.color.blue_common), getResources().getColor(R.color.cold_grey_line));
        regionWheel.setWheelForeground(R.drawable.wheel_red_frame);
        regionWheel.setWheelBackground(android.R.color.transparent);
        // All three wheels report to the same onChanged, which tells them apart by identity.
        provinceWheel.addChangingListener(this);
        cityWheel.addChangingListener(this);
        regionWheel.addChangingListener(this);
        provinceWheel.setVisibleItems(5);
        cityWheel.setVisibleItems(5);
        regionWheel.setVisibleItems(5);
        wheelContainer.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        regionLayout.setOnClickListener(this);
        // Data loading is deferred, so the wheels are configured and registered before adapters
        // arrive.
        loadDataDeferred();
    }

    /**
     * The Handler is created on the thread running onCreate, so the runnable runs on that thread
     * after the current message finishes. loadProvinces must come before fillFormFromIntent,
     * because the fill reads provinces and cities.
     */
    private void loadDataDeferred() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                loadProvinces();
                fillFormFromIntent();
            }
        });
    }

    /**
     * With a non-empty tree, the province wheel gets its adapter and updateCities fills the city
     * and region wheels for the current province. With a null or empty tree, cities stays null,
     * which makes locateAddressIndices return early.
     */
    public void loadProvinces() {
        provinces = ProvinceInfoManager.getInstance(this).loadProvincesFromAssets();
        if (provinces != null && provinces.size() > 0) {
            BaseWheelAdapter<ProvinceInfoEntity> provinceAdapter = new BaseWheelAdapter<ProvinceInfoEntity>(
                    this, provinces
            );
            provinceWheel.setViewAdapter(provinceAdapter);
            updateCities();
            provinceWheel.getParent().requestLayout();
        } else {
            overlayView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == provinceWheel) {
            updateCities();
        }
        if (wheel == cityWheel) {
            updateRegions();
        }
        // Reads regions from selectedCity, which updateRegions keeps set to the city on the city
        // wheel.
        if (wheel == regionWheel) {
            regionIndex = regionWheel.getCurrentItem();
            selectedRegion = selectedCity.getRegions().get(regionIndex);
        }
    }

    /**
     * Reloads the city wheel for the province now on the province wheel, resets it to the first
     * city and cascades into updateRegions. Every province must have at least one city and every
     * city at least one region, because index 0 is read directly. Example: moving to province 3
     * shows its cities from 0 and that first city's regions from 0.
     */
    private void updateCities() {
        provinceIndex = provinceWheel.getCurrentItem();
        selectedProvince = provinces.get(provinceIndex);
        cities = selectedProvince.getCities();
        cityWheel.setViewAdapter(new BaseWheelAdapter<CityInfoEntity>(
                this, cities));
        cityWheel.setCurrentItem(0);
        selectedCity = selectedProvince.getCities().get(0);
        updateRegions();
    }

    /**
     * Sets cityIndex from the wheel and rebuilds the region wheel for that city, starting at its
     * first region.
     */
    private void updateRegions() {
        cityIndex = cityWheel.getCurrentItem();
        selectedCity = cities.get(cityIndex);
        regionWheel.setViewAdapter(new BaseWheelAdapter<RegionInfoEntity>(
                this, selectedCity.getRegions()));
        regionWheel.setCurrentItem(0);
        selectedRegion = selectedCity.getRegions().get(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.contact_picker:
                // Contacts are fetched only while no names are cached; later taps reuse the cached
                // names without a server call.
                if (contactNames == null || contactNames.size() <= 0) {
                    new GetContactList(this).execute();
                } else {
                    OptionSelectedDialog dialog = new OptionSelectedDialog(
                            this, contactNames, 1, null, this);
                    dialog.show();
                }
                break;
            case R.id.region:
                hideKeyboard();
                showWheelPanel();
                // Re-applies the stored indices after the panel opens, so the wheels show the last
                // recorded position.
                applyWheelSelection();
                break;
            case R.id.wheel_container:
                hideWheelPanel();
                break;
            case R.id.confirm_btn:
                // Only changes the visible text from the selected entities. The save tasks read
                // the wheels directly, not this text.
                StringBuffer sb = new StringBuffer();
                sb.append(selectedProvince.getProvinceName());
                sb.append(selectedCity.getAreaName());
                if (!"无".equals(selectedRegion.getAreaName())) {
                    sb.append(selectedRegion.getAreaName());
                }
                regionText.setText(sb.toString());
                hideWheelPanel();
                break;
            case R.id.actionbar_next_step:
                // Mode 0 adds. Any other mode updates, but only when an address was passed in;
                // otherwise the tap does nothing after validation.
                if (validateInput()) {
                    if (mode == 0) {
                        new AddReceiveAddressTask(this).execute();
                    } else if (receiveAddress != null) {
                        new ModifyReceiveAddressTask(this).execute();
                    }
                }
                break;
            case R.id.actionbar_home_btn:
                finish();
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure, which shows one toast. The region counts
     * as chosen once its text is non-empty, whether set by prefill or by confirming the wheels.
     */
    private boolean validateInput() {
        receiverName = nameInput.getText().toString().trim();
        phoneNumber = phoneInput.getText().toString().trim();
        detailAddress = addressInput.getText().toString().trim();
        if (StringUtils.isEmpty(receiverName)) {
            ToastUtils.showTopToast(this, "请输入收货人姓名");
        } else if (StringUtils.isEmpty(phoneNumber)) {
            ToastUtils.showTopToast(this, "请输入手机号码");
        } else if (StringUtils.isEmpty(regionText.getText().toString())) {
            ToastUtils.showTopToast(this, "请选择所在地区");
        } else if (isInvalidAddress(detailAddress)) {
            ToastUtils.showTopToast(this, "地址不能少于6字大于100字");
        } else {
            return true;
        }
        return false;
    }

    /**
     * Bounds are inclusive after trimming: 6 to 100 characters pass. Example: a 5-character
     * address fails, and so does one of 101.
     */
    private boolean isInvalidAddress(String s) {
        return StringUtils.isEmpty(s) || s.length() < 6 || s.length() > 100;
    }

    @Override
    public void onOptionSelected(String optionValue, int entityId, Serializable clientEntity, int pos) {
        // pos indexes contactList directly. This holds because contacts are fetched only while
        // contactNames is null or empty, so both lists are built together from the same filtered
        // contacts. A contact without a mobile number clears the phone field instead of keeping an
        // older number.
        if (contactList.size() > 0) {
            if(!StringUtils.isEmpty(contactList.get(pos).getMobile())) {
                phoneInput.setText(contactList.get(pos).getMobile());
            } else {
                phoneInput.setText("");
            }
        }
        nameInput.setText(optionValue);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);
        // With no focused view there is no window token to hide the keyboard from, so the call is
        // skipped.
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus()
                    .getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Clearing pending animations first keeps a quick show after a hide from finishing into the
     * wrong state. The container fades in over 200 ms; when that fade starts, the overlay is made
     * visible and slides up from one own height below its place over 300 ms.
     */
    public void showWheelPanel() {
        wheelContainer.clearAnimation();
        overlayView.clearAnimation();
        wheelContainer.setVisibility(View.VISIBLE);
        final Animation alpha = new AlphaAnimation(0, 1);
        final Animation in = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        alpha.setDuration(200);
        in.setDuration(300);
        wheelContainer.startAnimation(alpha);
        alpha.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
                overlayView.setVisibility(View.VISIBLE);
                overlayView.startAnimation(in);
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {

            }
        });

    }

    /**
     * Reverses showWheelPanel. The overlay starts sliding down by its own height and is set GONE
     * in the same callback. The container fades out over 200 ms and becomes GONE only when that
     * fade ends.
     */
    public void hideWheelPanel() {
        wheelContainer.clearAnimation();
        overlayView.clearAnimation();

        final Animation alpha = new AlphaAnimation(1, 0);
        final Animation out = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f);
        alpha.setDuration(200);
        out.setDuration(300);
        wheelContainer.startAnimation(alpha);

        alpha.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
                overlayView.startAnimation(out);
                overlayView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                wheelContainer.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Fetches contacts through the server stub in call and builds the picker lists in onSuccess.
     * The picker dialog opens only when at least one contact has a non-empty name.
     */
    private class GetContactList extends ProgressRoboAsyncTask<List<ContactEntity>> {

        protected GetContactList(Activity activity) {
            super(activity, false, true);
        }

        @Override
        public List<ContactEntity> call() throws OperationFailedException, IOException, JSONException {
            return stub.getContacts();
        }

        @Override
        protected void onSuccess(List<ContactEntity> contacts) throws PackageManager.NameNotFoundException, OperationFailedException {
            super.onSuccess(contacts);
            // Names are appended to any existing list. Empty names are skipped, and contactList
            // keeps only the named contacts, in the same order as the names.
            if (contactNames == null) {
                contactNames = new ArrayList<String>();
            }
            contactList = new ArrayList<ContactEntity>();
            for (int i = 0; i < contacts.size(); i++) {
                String contactName = contacts.get(i).getName();
                if(!StringUtils.isEmpty(contactName)) {
                    contactNames.add(contactName);
                    contactList.add(contacts.get(i));
                }
            }

            if (contactNames.size() > 0) {
                OptionSelectedDialog dialog = new OptionSelectedDialog(
                        AddReceiveAddressActivity.this, contactNames, 1,
                        null, AddReceiveAddressActivity.this);
                dialog.show();
            }
        }
    }

    private class AddReceiveAddressTask extends ProgressRoboAsyncTask<String> {

        protected AddReceiveAddressTask(Activity activiy) {
            super(activiy);
        }

        /**
         * The address ids come from the three wheels' current positions, not from the selected
         * entities or the region text. Example: province wheel 2, city wheel 0 and region wheel 1
         * give provinces[2], cities[0] and that city's regions[1].
         */
        @Override
        public String call() throws OperationFailedException, IOException, JSONException {
            ReceiveAddressEntity entity = new ReceiveAddressEntity();
            entity.name = receiverName;
            entity.mobile = phoneNumber;
            entity.address = detailAddress;
            entity.provinceId = provinces.get(provinceWheel.getCurrentItem()).getProvinceId();
            entity.cityId = cities.get(cityWheel.getCurrentItem()).getAreaId();
            entity.districtId = cities.get(cityWheel.getCurrentItem()).getRegions().get(regionWheel.getCurrentItem()).getAreaId();
            return stub.saveAddress(entity);
        }

        @Override
        protected void onSuccess(String result) throws PackageManager.NameNotFoundException, OperationFailedException {
            super.onSuccess(result);
            // A null result leaves the screen open with no toast. Otherwise the caller gets result
            // code 9, where the update path returns 8.
            if(result!=null){
                ToastUtils.showTopToast(AddReceiveAddressActivity.this, "新增收货地址成功");
                setResult(9);
                finish();
            }
        }

    }

    private class ModifyReceiveAddressTask extends ProgressRoboAsyncTask<String> {
        private long addressId;
        protected ModifyReceiveAddressTask(Activity activiy) {
            super(activiy);
        }

        @Override
        public String call() throws OperationFailedException, IOException, JSONException {
            ReceiveAddressEntity entity = new ReceiveAddressEntity();
            // The id is copied only when non-zero; otherwise the new entity's own default is left
            // in place.
            if(receiveAddress.addressId != 0){
                addressId = receiveAddress.addressId;
                entity.addressId = receiveAddress.addressId;
            }
            entity.name = receiverName;
            entity.mobile = phoneNumber;
            entity.address = detailAddress;
            entity.provinceId = provinces.get(provinceWheel.getCurrentItem()).getProvinceId();
            entity.cityId = cities.get(cityWheel.getCurrentItem()).getAreaId();
            entity.districtId = cities.get(cityWheel.getCurrentItem()).getRegions().get(regionWheel.getCurrentItem()).getAreaId();
            return stub.updateAddress(entity);
        }

        @Override
        protected void onSuccess(String result) throws PackageManager.NameNotFoundException, OperationFailedException {
            // Unlike the add task, success here does not check the result for null before showing
            // the toast and finishing.
            super.onSuccess(result);
            ToastUtils.showTopToast(AddReceiveAddressActivity.this, "修改收货地址成功");
            setResult(8);
            finish();
        }
    }

    /**
     * Builds the intent with the two extras read back by onCreate and fillFormFromIntent: mode 0
     * opens the add screen, and mode 1 prefills from the given address.
     */
    public static Intent createIntent(Context context, ReceiveAddressEntity receiveAddress, int mode) {
        Intent intent = new Intent(context, AddReceiveAddressActivity.class);
        intent.putExtra("ReceiveAddressEntity", receiveAddress);
        intent.putExtra("TYPE", mode);
        return intent;
    }
}

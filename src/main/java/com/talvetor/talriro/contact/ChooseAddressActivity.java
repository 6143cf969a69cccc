/*
 * Walks the user through a two-level pick over provinces loaded from assets by
 * ProvinceInfoManager. The list first shows provinces, and after one is tapped the same ListView
 * shows that province's cities; the province field marks which level is on screen. Picking a city
 * writes the province and city ids and names into the contact. In edit mode the activity finishes
 * with the contact at once; otherwise it first sends UpdateContactRequest and finishes only on
 * success.
 */
package com.talvetor.talriro.contact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.server.exception.ExceptionUtils;
import com.talvetor.talriro.contact.entity.CityInfoEntity;
import com.talvetor.talriro.contact.entity.ProvinceInfoEntity;
import com.talvetor.talriro.contact.entity.request.UpdateContactRequest;
import com.talvetor.talriro.contact.entity.request.UpdateContactRequest$Listener;
import com.talvetor.talriro.contact.entity.response.UpdateContactResponse;

import java.util.ArrayList;

/**
 * Chooses a patient's province, then city; the choice goes back as "contactEntity". Outside the
 * edit form it is saved at once.
 */
public class ChooseAddressActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        UpdateContactRequest$Listener {

    /**
     * Falls back to a new ContactEntity when the intent carries none.
     */
    private ContactEntity contact;
    private boolean editMode;
    private ListView listView;
    private ArrayList<ProvinceInfoEntity> provinces;
    /**
     * Null while provinces are listed; set to the tapped province while its cities are listed.
     */
    private ProvinceInfoEntity province;

    public static Intent createIntent(Activity activity, ContactEntity contact, boolean editMode) {
        return new Intent(activity, ChooseAddressActivity.class).putExtra("contact", contact)
                .putExtra("editMode", editMode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contact = (ContactEntity) getIntent().getSerializableExtra("contact");
        if (contact == null) contact = new ContactEntity();
        // Defaults to edit mode, so an intent without the flag finishes straight away without the
        // save request.
        editMode = getIntent().getBooleanExtra("editMode", true);
        setTitle("选择地区");
        listView = new ListView(this);
        listView.setOnItemClickListener(this);
        setContentView(listView);
        provinces = ProvinceInfoManager.getInstance(this).loadProvincesFromAssets();
        ArrayList<String> names = new ArrayList<String>();
        for (ProvinceInfoEntity p : provinces) names.add(p.getProvinceName());
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Adapter rows are built in list order, so position indexes provinces on the first level
        // and the chosen province's cities on the second.
        if (province == null) {
            province = provinces.get(position);
            ArrayList<String> names = new ArrayList<String>();
            for (CityInfoEntity c : province.getCities()) names.add(c.getAreaName());
            listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
            return;
        }
        CityInfoEntity city = province.getCities().get(position);
        contact.setProvinceId(province.getProvinceId());
        contact.setProvinceName(province.getProvinceName());
        contact.setCityId(city.getAreaId());
        contact.setCityName(city.getAreaName());
        if (editMode) {
            finishWithContact();
        } else {
            // The activity stays open until onSuccess; on failure a toast shows and the city list
            // remains for another pick.
            new UpdateContactRequest(contact, false).send(this);
        }
    }

    private void finishWithContact() {
        setResult(RESULT_OK, new Intent().putExtra("contactEntity", contact));
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back on the city level returns to the province list instead of closing the activity.
        if (province != null) {
            province = null;
            ArrayList<String> names = new ArrayList<String>();
            for (ProvinceInfoEntity p : provinces) names.add(p.getProvinceName());
            listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onSuccess(UpdateContactResponse response) {
        finishWithContact();
    }

    @Override
    public void onFailure(Exception ex) {
        showToast(ExceptionUtils.getErrorMessage(ex));
    }
}

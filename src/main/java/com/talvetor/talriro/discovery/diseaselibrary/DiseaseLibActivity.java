/*
 * Hosts a two-level disease browser with two layout fragments. The top sort fragment loads
 * departments for the selected tab. It reports a chosen department back through onDeptSelected.
 * The activity forwards that choice to the second sort fragment, which loads child diseases. The
 * radio tabs map to index 0 and 1. Tapping the search box or its container opens a separate search
 * screen, and the back button finishes the activity.
 */
package com.talvetor.talriro.discovery.diseaselibrary;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_disease_lib_home)
public class DiseaseLibActivity extends BaseFragmentActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, TopSortFragment$ICallBack {

    @InjectView(R.id.back_btn)
    private ImageView backButton;
    @InjectView(R.id.search_box)
    private EditText searchBox;
    @InjectView(R.id.search_container)
    private LinearLayout searchContainer;
    @InjectView(R.id.tab_labels)
    private RadioGroup tabGroup;

    private TopSortFragment topSortFragment;
    private SecondSortFragment secondSortFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        // Both fragments are declared in the layout, so they are looked up by id rather than
        // created here. This must happen before selectTab, which dereferences topSortFragment.
        topSortFragment = (TopSortFragment) getSupportFragmentManager().findFragmentById(
                R.id.top_sort_fragment);
        secondSortFragment = (SecondSortFragment) getSupportFragmentManager().findFragmentById(
                R.id.second_sort_fragment);
        bindListeners();
        // Loads tab 0 on start; the radio group listener only fires on later check changes.
        selectTab(0);
    }

    public void initActionBar() {
        ActionBar actionBar = getActionBar();
        ActionBarUtils.hideActionBar(actionBar);
    }

    public void bindListeners() {
        backButton.setOnClickListener(this);
        searchContainer.setOnClickListener(this);
        searchBox.setOnClickListener(this);
        tabGroup.setOnCheckedChangeListener(this);
    }

    public void selectTab(int tabIndex) {
        topSortFragment.loadDepts(tabIndex);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The container and the box itself both open search, so a tap anywhere on the search
            // area works.
            case R.id.search_container:
            case R.id.search_box:
                openSearch();
                break;
            case R.id.back_btn:
                finish();
                break;
            default:
                break;
        }
    }

    public void openSearch() {
        Intent intent = SearchDiseaseActivity.createIntent(this);
        startActivity(intent);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_frequent:
                selectTab(0);
                break;
            case R.id.rb_all:
                selectTab(1);
                break;

            default:
                break;
        }

    }

    @Override
    public void onDeptSelected(String deptId, int sortMode) {
        secondSortFragment.loadChildDiseases(deptId, sortMode);
    }

}

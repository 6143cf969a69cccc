/*
 * Shows a list of doctors in one of two modes, chosen by which optional extras arrive: a hospital
 * plus a department, or a search keyword with hospital and department search results and a
 * request-order flag. The two static factories build the matching Intents under the same action.
 * onCreate reads the injected extras to set the two action bar titles, then creates
 * ChooseDoctorFragment from either the department or the search data. Whether hospitalBrief is
 * null picks the mode in both places, so each factory must supply the extras its mode reads.
 */
package com.talvetor.talriro;

import android.content.Intent;
import android.os.Bundle;

import com.talvetor.talriro.ChooseDoctorFragment;
import com.talvetor.talriro.server.entity.Department;
import com.talvetor.talriro.server.entity.HospitalBriefEntity;
import com.talvetor.talriro.server.entity.SearchDoctDeptResEntity;
import com.talvetor.talriro.server.entity.SearchDoctHospResEntity;
import com.talvetor.talriro.util.IntentBuilder;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;

/**
 * 医生列表页Activity
 *
 * 1.单解一个医院时
 * 需要传递Intent Extras: HOSPITAL_BRIEF_ENTITY DEPARTMENT_ENTITY
 *
 * 2.搜索时
 * 需要传递Intent Extras: SEARCH_KEYWORD SEARCH_HOSP_RES_ENTITY SEARCH_DEPT_RES_ENTITY IS_REQUEST_ORDER
 */
@ContentView(R.layout.activity_doct_list)
public class DoctListActivity extends HelpBaseActivity{
  
  /**
   * 医院
   */
  @InjectExtra(value = "com.talvetor.talriro.extra.HOSPITAL_BRIEF_ENTITY", optional = true)
  private HospitalBriefEntity hospitalBrief;
  
  /**
   * 科室
   */
  @InjectExtra(value = "com.talvetor.talriro.extra.DEPARTMENT_ENTITY", optional = true)
  private Department department;
  
  /**
   * 搜索关键词
   */
  @InjectExtra(value = "com.talvetor.talriro.extra.SEARCH_KEYWORD", optional = true)
  private String keyword;
  
  /**
   * 搜索医院UI需要数据
   */
  @InjectExtra(value = "com.talvetor.talriro.extra.SEARCH_HOSP_RES_ENTITY", optional = true)
  private SearchDoctHospResEntity searchHospResult;
  
  /**
   * 搜索科室UI需要数据
   */
  @InjectExtra(value = "com.talvetor.talriro.extra.SEARCH_DEPT_RES_ENTITY", optional = true)
  private SearchDoctDeptResEntity searchDeptResult;
  
  /**
   * IS_REQUEST_ORDER 标志,传给医生列表Fragment
   */
  @InjectExtra(value = "com.talvetor.talriro.extra.IS_REQUEST_ORDER", optional = true)
  private boolean isRequestOrder = false;
  
  /**
   * 构建单个医院中一个科室的医生列表页面Intent
   * @param hospitalBrief 医院信息
   * @param dept 科室信息
   * @return 医生列表页面Intent
   */
  public static Intent createChooseDoctorIntent(HospitalBriefEntity hospitalBrief, Department dept) {
    // Both factories use the "CHOOSE_DOCTOR" action and differ only in the extras they set; the
    // activity tells them apart by whether the hospital extra is present.
    return new IntentBuilder("CHOOSE_DOCTOR")
            .putHospitalBrief(hospitalBrief)
            .putDepartment(dept).build();
  }
  
  /**
   * 构建搜索结果的医生列表页面Intent
   * @param keyword 搜索关键词
   * @param searchHospResult 医院搜索结果
   * @param searchDeptResult 科室搜索结果
   * @param isRequestOrder IS_REQUEST_ORDER 标志
   * @return 医生列表页面Intent
   */
  public static Intent createChooseDoctorBySearchIntent(String keyword,
                                                        SearchDoctHospResEntity searchHospResult,
                                                        SearchDoctDeptResEntity searchDeptResult,
                                                        boolean isRequestOrder) {
    return new IntentBuilder("CHOOSE_DOCTOR")
            .putSearchKeyword(keyword)
            .putSearchHospRes(searchHospResult)
            .putSearchDeptRes(searchDeptResult)
            .putRequestOrder(isRequestOrder).build();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    com.actionbarsherlock.a.a actionBar = this.c();
		actionBar.b(true);
		actionBar.a(R.drawable.ic_back);
		           
    // A non-null hospitalBrief selects the single-hospital mode, which also reads department; the
    // other mode reads both search result extras, so each must be present in its mode.
    if(hospitalBrief != null){
      actionBar.a(hospitalBrief.getName());
      actionBar.b(department.getName());
    }else{
      actionBar.a(searchHospResult.getName());
      actionBar.b(searchDeptResult.getName());
    }

    // The fragment is added only on a fresh start, because after recreation the fragment manager
    // restores the one already in the container.
    if(savedInstanceState == null){
      
      if(hospitalBrief != null){
        getSupportFragmentManager().beginTransaction().replace(R.id.doct_list_container, ChooseDoctorFragment.newInstance(department)).commit();
      }else{
        // searchHospResult is not passed to the fragment; it only supplies the first title above.
        getSupportFragmentManager().beginTransaction().replace(R.id.doct_list_container, ChooseDoctorFragment.newSearchInstance(keyword, searchDeptResult, isRequestOrder)).commit();
      }
    }
  }
  
  @Override
  public boolean a(com.actionbarsherlock.b.j item) {
    // Only the home item finishes the activity, and true is returned for every item, matched or
    // not.
    switch(item.c()){
      case android.R.id.home:
        finish();
        break;
    }
    return true;
  }
}

/*
 * Shows the hospital list by placing HospListFragment in its container on a fresh start, and
 * closes itself on the home item; createIntent builds its Intent under the "CHOOSE_HOSPITAL"
 * action.
 */
package com.talvetor.talriro;

import android.content.Intent;
import android.os.Bundle;

import com.talvetor.talriro.fragment.HospListFragment;
import com.talvetor.talriro.util.IntentBuilder;

import roboguice.inject.ContentView;

@ContentView(R.layout.activity_hosp_list)
public class HospListActivity extends HelpBaseActivity {
  
  public static Intent createIntent() {
    return new IntentBuilder("CHOOSE_HOSPITAL").build();
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    // Skipped after recreation, when the fragment manager restores the fragment already in the
    // container.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction().replace(R.id.container, new HospListFragment()).commit();
    }
    
    com.actionbarsherlock.a.a actionBar = c();
    actionBar.c(R.string.hosp_list_title);
    actionBar.b(true);
    actionBar.a(R.drawable.ic_back);
  }
  
  @Override
  public boolean a(com.actionbarsherlock.b.j item) {
    switch (item.c()) {
      case android.R.id.home:
        finish();
      break;
    }
    
    return true;
  }
}

/*
 * Hosts the main screen: a content container holding one of five fragments, and a side menu
 * holding MenuFragment. switchFragment picks a fragment by index and opens login for indexes 1 to
 * 3 when the stub reports no login. Otherwise it stores the index and leaves the swap to
 * ContentSwitchHandler after 300 ms. onNewIntent reuses switchFragment to show the appointment
 * list, and onCreate also starts HomeStartupTask and opens the guide once. The back key uses a
 * two-press exit backed by a Timer.
 */
package com.talvetor.talriro;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.Toast;

import com.google.inject.Inject;
import com.talvetor.talriro.fragment.AboutFragment;
import com.talvetor.talriro.fragment.AppointmentListFragment;
import com.talvetor.talriro.fragment.BookingNowFragment;
import com.talvetor.talriro.fragment.HomeFragment;
import com.talvetor.talriro.fragment.MenuFragment;
import com.talvetor.talriro.fragment.NearbyHospitalFragment;
import com.talvetor.talriro.server.api.ApiStub;

import java.util.Timer;
import java.util.TimerTask;

public class HomeActivity extends SlidingMenuBaseActivity {
    /**
     * Index of AppointmentListFragment in switchFragment, used when an Intent asks to view
     * appointments.
     */
    private static final int BOOKING_NEW_ACTIVITY = 2;
    @Inject
    ApiStub mStub;
    Fragment currentFragment = null;
    private int currentFragmentIndex = 0;
    private Handler handler = new ContentSwitchHandler(this);

    /**
     * Set by the first back press; while it stays true, the next back press finishes the activity.
     */
    Boolean isExiting = false;//判断是否退出
    Boolean hasScheduledExit = false;//启动定时器
    Timer exitTimer = new Timer();
    TimerTask exitTimerTask = new ExitTimerTask(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        b(R.layout.menu_frame);

        // On recreation, the fragment stored under "mContent" and the saved index are read back;
        // if no fragment is found, a new HomeFragment is created below.
        if(savedInstanceState != null){
            currentFragment = getSupportFragmentManager().getFragment(savedInstanceState, "mContent");
            currentFragmentIndex = savedInstanceState.getInt("currentFragment");
        }
        if(currentFragment == null){
            currentFragment = new HomeFragment();
        }


        if(savedInstanceState == null){
            getSupportFragmentManager().beginTransaction().replace(R.id.home_container, currentFragment).commit();
            getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, new MenuFragment()).commit();
        }

        // 设置侧滑栏菜单
        a(true);
        d().setBehindOffset(150);
        d().setTouchModeAbove(1);
        d().setFadeEnabled(false);


        // 设置顶部菜单栏
        setUpActionBarMenu();

        new HomeStartupTask(this, this).execute();

        // 检测是否是第一次启动 是的话显示引导页面
        SharedPreferences sharedPreferences = getSharedPreferences("setting_infos", MODE_PRIVATE);
        // The flag defaults to true, so a missing preference counts as the first launch. It is
        // written false with a synchronous commit before the guide starts, so the guide appears
        // once.
        boolean isFirstOpen = sharedPreferences.getBoolean("is_first_open", true);
        if(isFirstOpen){
            sharedPreferences.edit().putBoolean("is_first_open", false).commit();
            Intent i = new Intent(this, GuideActivity.class);
            startActivity(i);
        }
    }

    /**
     * 设置顶部菜单栏
     */
    final void setUpActionBarMenu() {
        com.actionbarsherlock.a.a actionBar = c();
        actionBar.b(true);
        actionBar.a(R.drawable.ic_menu);
    }

    @Override
    public boolean a(com.actionbarsherlock.b.j item) {
        
        switch (item.c()) {
            case android.R.id.home:
                e();
            break;
            case R.id.home_menu_search:
                onSearchRequested();
            break;
        }
        return super.a(item);
        
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        
        super.onNewIntent(intent);
        
        // Intents carrying the view-appointment extra, as FinalOrderActivity sends, switch to
        // index 2; any other new Intent changes nothing here.
        if (intent.getBooleanExtra("com.talvetor.talriro.extra.IS_VIEW_APPOINTMENT", false)) {
            // go view appointment
            switchFragment(BOOKING_NEW_ACTIVITY);
        }
        
    }
    
    @Override
    public boolean onSearchRequested() {
        // Starts the search with no initial query, an empty app-data bundle and global search off.
        startSearch(null, false, new Bundle(), false);
        
        return true;
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentFragment", currentFragmentIndex);
    }

    @Override
    protected void onDestroy() {
        // Cancelling exitTimer discards any pending ExitTimerTask, so it cannot run after the
        // activity is destroyed.
        exitTimer.cancel();
        super.onDestroy();
    }
    
    public void switchFragment(int itemSelected) {
        // Choosing the index already shown only calls d().b() and swaps no fragment.
        if (this.currentFragmentIndex == itemSelected) {
            d().b();
        } else {
            switch (itemSelected) {
                case 0:
                    currentFragment = new HomeFragment();
                break;
                case 1:
                    currentFragment = new BookingNowFragment();
                break;
                case 2:
                    // 挂号单界面
                    currentFragment = new AppointmentListFragment();
                break;
                case 3:
                    currentFragment = new NearbyHospitalFragment();
                break;
                case 4:
                    currentFragment = new AboutFragment();
                break;
            }
            
            // 序号1到3的界面需要先登录
            if (itemSelected > 0
                && itemSelected < 4
                && !mStub.isLogin()) {
                // Indexes 1, 2 and 3 need a login: without one, LoginActivity opens and
                // currentFragmentIndex keeps its old value.
                Intent i = LoginActivity.createIntent();
                startActivity(i);
            } else {
                this.currentFragmentIndex = itemSelected;
                d().b();
                // The index is stored before the delayed message, so a state save during the 300
                // ms wait already records the new choice.
                handler.sendEmptyMessageDelayed(0, 300);
            }
        }
    }
    
    /**
     * 双击退出
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = true;

        // When d().c() is false, d().a(true) runs instead of any exit logic. Otherwise the first
        // press sets isExiting, shows a toast and, if hasScheduledExit is false, schedules
        // ExitTimerTask for 2000 ms later; a press while isExiting is still true finishes the
        // activity.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(d().c()){
                if(!isExiting){
                    isExiting = true;
                    Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    if(!hasScheduledExit){
                        exitTimer.schedule(exitTimerTask, 2000);
                    }
                }else{
                    finish();
                }
            }else{
                d().a(true);
            }

        }else{
            // Non-back keys are passed to onKeyUp.
            handled = super.onKeyUp(keyCode, event);
        }

        return handled;
    }

}

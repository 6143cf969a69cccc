/*
 * Hands out one shared object that opens any of five private SharedPreferences files on request.
 * getInstance() builds the object once under a class lock and keeps the context from that first
 * call, and each getter opens its file again through that context every time it is called.
 */
package com.talvetor.talriro.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 数据保存管理类
 */
public class SharePerfenceManager {
    public static SharePerfenceManager instance = null;

    private Context context;
    /**
     * Double-checked creation: later calls get the first instance back and ignore the context they
     * pass.
     */
    public static SharePerfenceManager getInstance(final Context context) {
        if (instance == null) {
            synchronized (SharePerfenceManager.class) {
                if (instance == null) {
                    instance = new SharePerfenceManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Public, so callers can also build separate instances beside the shared one.
     */
    public SharePerfenceManager(Context context){
        this.context = context;
    }

    // 获取文件名为guahaoSetting的SharedPreferences
    public SharedPreferences getSettings() {
        // Opens the private file named talriroSetting.
        return context.getSharedPreferences("talriroSetting", Context.MODE_PRIVATE);
    }

    // 获取文件名为local_h5_version的SharedPreferences
    public SharedPreferences getLocalH5VersionPrefs(){
        return context.getSharedPreferences("local_h5_version", Context.MODE_PRIVATE);
    }

    // 获取文件名为novice_guide的SharedPreferences
    public SharedPreferences getNoviceGuidePrefs(){
        return context.getSharedPreferences("novice_guide", Context.MODE_PRIVATE);
    }

    //获取文件名为default_locationInfo的SharedPreferences
    public SharedPreferences getDefaultLocationPrefs(){
        return context.getSharedPreferences("default_locationInfo", Context.MODE_PRIVATE);
    }

    //获取文件名为pv_sid的SharedPreferences
    public SharedPreferences getPvSidPrefs(){
        return context.getSharedPreferences("pv_sid", Context.MODE_PRIVATE);
    }


}

/*
 * Application class that holds a static instance, applies server settings from an assets
 * properties file, and owns the persisted UserData. Every process loads the configuration. Only
 * the process whose name equals the package name then initialises security, loads user data,
 * initialises URL transfer and starts two services; other processes just log. City lists, selected
 * cities and a search text live only in memory, while UserData is serialised to the private file
 * "_userData" on a background thread.
 */
package com.talvetor.talriro.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.talvetor.echat.util.EChatConfig;
import com.talvetor.echat.util.LogUtil;
import com.talvetor.talriro.Security.Security;
import com.talvetor.talriro.appointment.city.CityEntity;
import com.talvetor.talriro.common.logs.trace.ExceptionTrace;
import com.talvetor.talriro.common.server.utils.UrlManager;
import com.talvetor.talriro.common.urltoactivity.UrlTransferManager;
import com.talvetor.talriro.common.web.H5WebUrl;
import com.talvetor.talriro.personal.profile.PersonalInfo;
import com.talvetor.talriro.search.CitySaveUtil;
import com.talvetor.im.echat.ReceiverService;
import com.talvetor.subject.EChatService;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class TalriroApplication extends Application {

	private static TalriroApplication instance;
	private List<CityEntity> cityList = new ArrayList<CityEntity>();
	private CityEntity currentCity = null;
	private CityEntity selectedCity = null;
	/**
	 * Held in memory only; it is separate from UserData's own searchText, which the login task
	 * writes.
	 */
	private String searchText = null;
	UserData userData;


	/**
	 * Null until onCreate has run.
	 */
	public synchronized static TalriroApplication getInstance() {
		return instance;
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Installing MultiDex here makes secondary dex classes available before onCreate.
		MultiDex.install(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned first so that code running in the following steps can reach the instance.
		instance = this;
		new ExceptionTrace(this).install();
		// Runs in every process, ahead of the main-process check.
		loadConfigure();
		// Full initialization only in the main process
		if(getPackageName().equals(getCurrentProcessName())) {
			initSecurity();
			startServices();
		}
		else {
			logPushOnCreate();
		}
	}

	private void initSecurity() {
		Security.init(this,"VRgTPqvNsX/m8UxWuBvc4Jpl18stL23hL1o8KoFiVI8ORNNMw8QmDAI7DiH+u+Yi21VWY74AbqREfHl/FN5Lv+Qo2f5ZMUDFmOwQAVJSUPp/QkaLgrHZEvXPVk8tWikNjMy1iIb7wpdPb0ndf5qalBcMskfRwNH/WpRn36keKf4=");
		try {
			// loadUserData already handles read failures itself; this catch covers anything else
			// it throws.
			loadUserData();
		} catch (Exception e) {
			e.printStackTrace();
		}
		UrlTransferManager.init(this);
	}

	private void logPushOnCreate() {
		Log.d("TalriroApplication", "pushOnCreate");
	}

	private void startServices() {
		this.startService(new Intent(this, ReceiverService.class));
		startService(new Intent(this, EChatService.class));
	}

	/**
	 * Each property falls back to the current static value when its key is missing. If the file
	 * cannot be opened or read, everything after the failing call is skipped, including the
	 * broadcast prefix and the debug switch.
	 */
	private void loadConfigure() {
		Properties properties = new Properties();
		try {
			InputStream in =getAssets().open("configure.properties");
			properties.load(in);
			UrlManager.serverUrl = properties.getProperty("SERVER", UrlManager.serverUrl);
			EChatConfig.SERVER = properties.getProperty("ECHAT_SERVER", EChatConfig.SERVER);
			EChatConfig.PORT = Integer.valueOf(properties.getProperty("ECHAT_PORT", String.valueOf(EChatConfig.PORT)));
			H5WebUrl.H5_BASE_URL = properties.getProperty("H5_BASE_URL", H5WebUrl.H5_BASE_URL);
			H5WebUrl.H5_AUTH_URL = properties.getProperty("H5_AUTH_URL", H5WebUrl.H5_AUTH_URL);
			in.close();
			// Applied once per process, because onCreate calls this once.
			EChatConfig.SEND_MSG_BROAD = "com.talvetor.echat.p_android_weiyi."+EChatConfig.SEND_MSG_BROAD;
            LogUtil.setDebug(false);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Finds this process by matching its pid in the running-process list. Returns null if nothing
	 * matches, which onCreate treats as a non-main process.
	 */
	public String getCurrentProcessName() {
		int pid = android.os.Process.myPid();
		ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
			if (appProcess.pid == pid) {
				return appProcess.processName;
			}
		}
		return null;
	}

	public List<CityEntity> getCityList() {
		return cityList;
	}

	/**
	 * Appends without removing duplicates, so adding the same list twice doubles its entries.
	 */
	public void addCities(List<CityEntity> cities) {
		this.cityList.addAll(cities);
	}

	public CityEntity getCurrentCity() {
		return currentCity;
	}

	public void setCurrentCity(CityEntity currentCity) {
		this.currentCity = currentCity;
	}

	public CityEntity getSelectedCity() {
		return selectedCity;
	}

	public void setSelectedCity(CityEntity selectedCity) {
		this.selectedCity = selectedCity;
	}

	public String getSearchText() {
		return searchText;
	}

	public void setSearchText(String searchText) {
		this.searchText = searchText;
	}

	/**
	 * A profile status of 1 counts as verified; a missing UserData or profile gives false.
	 */
	public boolean isVerified() {
		if (userData != null) {
			PersonalInfo personalInfo = userData.getProfile();
			if (personalInfo != null) {
				return personalInfo.getStatus() == 1;
			}
		}
		return false;
	}

	/**
	 * When the file cannot be read (for example, it does not exist yet), a fresh UserData replaces
	 * it and is written back.
	 */
	public void loadUserData() {
		try {
			userData = readUserData();
		} catch (Exception e1) {
			e1.printStackTrace();
			userData = new UserData();
			saveUserData();
		}
	}

	private UserData readUserData() throws Exception {
		InputStream in = openFileInput("_userData");
		try {
			return (UserData) new ObjectInputStream(in).readObject();
		} finally {
			in.close();
		}
	}

	/**
	 * Expects userData to be loaded already. In non-main processes it stays null until getUserData
	 * is called.
	 */
	public void updateUserInfo(PersonalInfo personalInfo) {
		userData.setProfile(personalInfo);
		saveUserData();
	}

	/**
	 * Returns before the write finishes. Each call serialises whatever userData holds when its
	 * thread runs.
	 */
	public void saveUserData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					OutputStream out = openFileOutput("_userData", MODE_PRIVATE);
					try {
						ObjectOutputStream s = new ObjectOutputStream(out);
						s.writeObject(userData);
						s.close();
					} finally {
						out.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

	/**
	 * Only the account, token and phone are cleared; the profile, cities and search text remain.
	 */
	public void clearUserData() {
		userData.setAccountName(null);
		userData.setSessionToken(null);
		userData.setPhoneNumber(null);
		saveUserData();
	}

	/**
	 * Loads lazily. Unlike loadUserData, it does not save the fallback object.
	 */
	public UserData getUserData() {
		if (userData == null) {
			try {
				userData = readUserData();
			} catch (Exception e1) {
				e1.printStackTrace();
				userData = new UserData();
			}
		}
		return userData;
	}

	/**
	 * The default city is stored through CitySaveUtil, not in UserData.
	 */
	public void saveCity(CityEntity city) {
		CitySaveUtil saveUtil = new CitySaveUtil(this);
		saveUtil.saveDefaultCity(city);
	}

	public CityEntity getSavedCity() {
		CitySaveUtil saveUtil = new CitySaveUtil(this);
		CityEntity defaultCity = saveUtil.loadDefaultCity();
		return defaultCity;
	}

}

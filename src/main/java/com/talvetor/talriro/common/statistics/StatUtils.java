/*
 * A single shared instance maps an object's runtime class name to a statistics event name.
 * getEventName looks the fully qualified class name up in eventNames and returns the class name
 * itself when no entry exists.
 */
package com.talvetor.talriro.common.statistics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class StatUtils {
	private final Context appContext;
	private final Map<String, String> eventNames = new HashMap<String, String>();
	private static StatUtils instance = null;

	private StatUtils(Context context) {
		appContext = context;
		initialize();
	}
	
	/**
	 * Built on the first call from the application context; later calls ignore their argument.
	 */
	public static StatUtils getInstance(Context context){
		if(instance == null){
			instance = new StatUtils(context.getApplicationContext());
		}
		return instance;
	}
	
	private void initialize(){
		
	}
	
	
	public String getEventName(Object view) {
		String className = view.getClass().getName();

		String eventName = eventNames.get(className);

		// 如果没有找到事件名称，就取类名
		if (eventName == null) {
			eventName = className;
		}

		return eventName;
	}
}

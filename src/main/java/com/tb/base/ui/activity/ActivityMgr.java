package com.tb.base.ui.activity;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * 活动管理器
 */
public class ActivityMgr
{
	/**
	 * 活动表
	 */
	private Map<String, Object> mActivityMap = new HashMap<String, Object>();

	/**
	 * 单例对象在被调用到时才初始化
	 */
	private static class SingletonHolder
	{
		/**
		 * Created lazily on first getInstance call; class loading makes the creation thread-safe.
		 */
		private final static ActivityMgr mActivtiyManger = new ActivityMgr();
	}

	/**
	 * 获取单例对象
	 */
	public static ActivityMgr getInstance()
	{
		return SingletonHolder.mActivtiyManger;
	}

	/**
	 * 获取活动表
	 * 
	 * @return 活动表
	 */
	public Map<String, Object> GetActivityMap()
	{
		return mActivityMap;
	}

	/**
	 * 添加一个活动
	 * 
	 * @param strKey
	 *            活动的键
	 * @param objActivity
	 *            活动本身
	 */
	public void Put(String strKey, Activity objActivity)
	{
		mActivityMap.put(strKey, objActivity);
	}

	/**
	 * 获取活动
	 * 
	 * @param objKey
	 *            活动的键
	 * @return 活动
	 */
	public Object GetActivity(Object objKey)
	{
		return mActivityMap.get(objKey);
	}

	/**
	 * 判断键为objKey的活动是否存在
	 * 
	 * @param objKey
	 *            活动的键
	 * @return 判断结果（存在就为true,不存在就为false）
	 */
	public boolean IsHasActivity(Object objKey)
	{
		return GetActivity(objKey) != null;
	}

	/**
	 * 从活动管理器中移除键为objKey的活动
	 * 
	 * @param objKey
	 *            活动的键
	 */
	public Object Remove(Object objKey)
	{
		return mActivityMap.remove(objKey);
	}

	/**
	 * 结束所有活动
	 */
	public void FinishAllActivity()
	{
		for (Object obj : mActivityMap.values())
		{
			Activity objActivity = (Activity) obj;
			if (objActivity != null)
			{
				objActivity.finish();
			}
		}
		mActivityMap.clear();
	}

	/**
	 * 结束键为objKey的活动
	 * 
	 * @param objKey
	 *            活動的键
	 */
	public void FinishActivity(Object objKey)
	{
		Activity objActivity = (Activity) Remove(objKey);
		if (objActivity != null)
		{
			objActivity.finish();
		}
	}

	public int GetActivityMapSize()
	{
		return mActivityMap.size();
	}
}

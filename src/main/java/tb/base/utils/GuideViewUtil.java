/*
 * Shows a full-screen guide image over a view the first time a given activity name is seen. Names
 * already dismissed are kept in one private SharedPreferences string joined by "|". setGuidePage
 * checks that string, then overlays a clickable ImageView on the view's FrameLayout parent; a
 * click removes the image and appends the name.
 */
package tb.base.utils;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class GuideViewUtil 
{
	private static final String TAG = "GuidePage";
	private static final String GUIDE_FILE = "preference_guide";
	private static final String GUIDE_KEY = "guide_activity";
	
	/**
	 * Splits the stored string on "|" (escaped because split takes a regex) and returns true if
	 * any entry matches the name, ignoring case; null or empty input counts as not guided.
	 */
	private boolean _isActivityGuided(final Context context, String activity)
	{
		if (context == null || activity == null || activity.equalsIgnoreCase("")) 
		{
			return false;
		}
		
		
		String activity_name;
		String KEY = context.getSharedPreferences(GUIDE_FILE, Context.MODE_PRIVATE).getString(GUIDE_KEY, "String");
		
		// 用循环作对比
		String[] activity_array = KEY.split("\\|");
		for (int i = 0; i < activity_array.length; i++) 
		{
			activity_name = activity_array[i];
			if(activity_name.equalsIgnoreCase(activity))
			{
				return true;
			}
		}
		
		return false;
	}
	
	final void _setActivityGuided(final Context context, String activity)
	{
		if (context == null || activity == null || activity.equalsIgnoreCase("")) 
		{
			return;
		}
		// 使用SharedPreferences
		String KEY = context.getSharedPreferences(GUIDE_FILE, Context.MODE_PRIVATE).getString(GUIDE_KEY, "");
		// Appends without checking for duplicates, so a first entry gives "|Main" and a later one
		// "|Main|Settings"; the leading empty entry never matches because empty names are rejected
		// above.
		StringBuilder builder = new StringBuilder(KEY);
		builder.append("|").append(activity);

		context.getSharedPreferences(GUIDE_FILE, Context.MODE_PRIVATE).edit().putString(GUIDE_KEY, builder.toString()).commit();
	}

	/**
	 * 显示引导页面
	 *
	 * @param activity 需要引导的activity name
	 * @param view     根布局
	 * @param resId    引导页图片
	 */
	public void setGuidePage(final Context context, final String activity, final View view, final int resId)
	{
		Log.i(TAG, "第一次登陆引导 ");

		if (view == null) 
		{
			Log.i(TAG, "View为空");
			return;
		}

		if (resId == 0) 
		{
			Log.i(TAG, "引导图资源不存在");
			return;
		}

		if (_isActivityGuided(context, activity)) 
		{
			Log.i(TAG, "该Activity或者Fragment已经被引导了");
			return;
		}
		
		ViewParent vp = view.getParent();

		// When the parent is not a FrameLayout nothing is shown and nothing is recorded, so the
		// check repeats on every call.
		if (vp instanceof FrameLayout) 
		{
			// 父布局是FrameLayout时才覆盖引导图
			final FrameLayout frameLayout = (FrameLayout) vp;
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			final ImageView guideImageView = new ImageView(context);
			guideImageView.setLayoutParams(lp);
			guideImageView.setScaleType(ImageView.ScaleType.FIT_XY);
			guideImageView.setImageResource(resId);
			guideImageView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					AlphaAnimation aa = new AlphaAnimation(1.0f,0.0f);
					aa.setDuration(500);
					guideImageView.startAnimation(aa);
					frameLayout.removeView(guideImageView);
					// The name is saved only on click, so a guide that is never tapped appears
					// again next time.
					_setActivityGuided(context, activity);
				}
			});
			
			frameLayout.addView(guideImageView);

		}
	}

}

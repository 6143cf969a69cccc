/*
 * Builds text summaries of the device: one from selected Build fields, the other from the SDK
 * level, a root check and RAM figures. Each item is written as "key = value" plus two spaces. If
 * an exception occurs, both public methods swallow it and return the text appended so far. One
 * instance is cached statically.
 */
package tb.base.deviceinfo;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.format.Formatter;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class TBDeviceInfos 
{

	private static TBDeviceInfos mTbDeviceInfos;
	private Context mContext;
	public TBDeviceInfos(Context context)
	{
		mContext = context;
	}

	public static TBDeviceInfos getInstances(Context context) 
	{
		// Once an instance exists, later calls return it and ignore their context argument.
		if (null == mTbDeviceInfos) 
		{
			mTbDeviceInfos = new TBDeviceInfos(context);
		}
		return mTbDeviceInfos;
	}
	public String getHardwareSystemInfo()
	{
		StringBuffer stringBuffer = new StringBuffer();
		try {
			Map<String, String> BuildMap = getOsBuildInfo();
			stringBuffer.append(mapToString(BuildMap));

		} catch (Exception e) {

		}
		return stringBuffer.toString();
	}

	public String getSoftSystemInfo()
	{
		StringBuffer stringBuffer = new StringBuffer();
		try 
		{
			stringBuffer.append("SDK_INT = " + Build.VERSION.SDK_INT + "  ");
			stringBuffer.append(keyValueToString("isRoot",
					TBIsRootInfosWithSystem.isDeviceRooted() + ""));
			stringBuffer.append(getMemory(mContext));
		} catch (Exception e) 
		{

		}
		return stringBuffer.toString();
	}
	
	private int getCPUCount()
	{
		return Runtime.getRuntime().availableProcessors();
	}

	private Map<String, String> getOsBuildInfo()
	{
		Map<String, String> buildMap = new HashMap<String, String>();
		// Build's fields are static, so field.get(null) reads them. Only BRAND and CPU_ABI are
		// kept, and a field that fails to read is skipped.
		Field[] fields = android.os.Build.class.getDeclaredFields();
		for (Field field : fields)
		{
			try 
			{
				field.setAccessible(true);
				String name = field.getName();
				if (name.equals("BRAND" ) || name.equals("CPU_ABI"))
				{
					buildMap.put(name, field.get(null).toString());
				}
			} 
			catch (Exception e) 
			{
				
			}
		}
		return buildMap;
	}
	
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private String getMemory(Context context)
	{
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		am.getMemoryInfo(memoryInfo);
		String availMemory = Formatter.formatFileSize(context,memoryInfo.availMem);
		String totalMemory = null;
		// MemoryInfo.totalMem exists only from Jelly Bean on, so older systems report a formatted
		// zero as the total.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) 
		{
			totalMemory = Formatter.formatFileSize(context,
					memoryInfo.totalMem);
		} else 
		{
			totalMemory = Formatter.formatFileSize(context, 0);
		}
		return new String(" Mobile Memory Ram:     Total Space：" + totalMemory+ "     Useful Space："
				+ availMemory);
	}
	

	private String getMacAddress(Context context) 
	{
		WifiManager wm = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		// Wi-Fi is switched on before the connection info is read. The literal text "null" is
		// returned when no MAC is reported.
		if (!wm.isWifiEnabled()) 
		{
			wm.setWifiEnabled(true);
		}
		WifiInfo wi = wm.getConnectionInfo();
		String macAddress = null;
		if (wi.getMacAddress() != null) 
		{
			macAddress = wi.getMacAddress();
		} else 
		{
			macAddress = "null";
		}
		return macAddress;
	}
	
	private String mapToString(Map<String, String> stringMap) {
		StringBuffer stringBuffer = new StringBuffer();
		// HashMap iteration order is unspecified, so BRAND and CPU_ABI can come out in either
		// order.
		for (String key : stringMap.keySet()) 
		{
			stringBuffer.append(keyValueToString(key, stringMap.get(key)));
		}
		return stringBuffer.toString();
	}

	private String keyValueToString(String key, String value) 
	{
		// Example: key "BRAND" and value "abc" give "BRAND = abc  ", and the trailing spaces
		// separate concatenated items.
		return key + " = " + value + "  ";
	}
}

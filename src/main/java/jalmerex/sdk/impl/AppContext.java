/*
 * Holds process-wide SDK configuration as a string map seeded with defaults, along with the
 * application context and the app id and key. init stores the context, splits softversion into the
 * three version fields, separates an optional H5 channel from the channel, and records the
 * channel. The typed getters and putValue wait up to three seconds for a fair lock. They return
 * null, false or 0 when the lock is not taken or parsing fails.
 */
package jalmerex.sdk.impl;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class AppContext
{
	public static String appId;
	public static String appKey;
	private static Context appContext;
	/**
	 * Fair, so waiting threads take the lock in arrival order.
	 */
	public static final Lock lock = new ReentrantLock(true);
	private static Map<String, String> configValues = new HashMap();

	static
	{
		configValues.put("sdk_libname", "Pelmelix-2.0.9-dual-mfr");
		configValues.put("pre_lib_path", null);
		configValues.put("softversion", "4.2.3");
		configValues.put("host_url", "http://config.example");
		configValues.put("tcp_server_address", "gateway.example");
		configValues.put("use_ip_list", "true");
		configValues.put("lc", "LC_PLACEHOLDER");
		configValues.put("channel", "null");
		configValues.put("platform", "default");
		configValues.put("pversion", "3");
		configValues.put("cversion", "2");
		configValues.put("hotfix", "0");
		configValues.put("sub_platform", String.valueOf(201));
		configValues.put("product", String.valueOf(76));
		configValues.put("pkgkey", "null");
	}

	public static Context getAppContext()
	{
		// init must run first, because appContext is null until it does.
		return appContext.getApplicationContext();
	}

	public static String getConfigValue(Context context, String key)
	{
		try
		{
			if (lock.tryLock(3L, TimeUnit.SECONDS))
			{
				String value = configValues.get(key);
				// Only the softversion key falls back to the installed package's version name, and
				// only when the stored value is missing or contains 0.0.0.
				if ((key.equals("softversion")) &&
						((value == null) || (value.contains("0.0.0")))) {
					InstalledPackageInfo info = TimeUtils.getPackageInfo(context.getApplicationContext().getPackageName(), 8);
					if (info != null)
					{
						value = info.getVersionName();
					}
				}
				lock.unlock();
				return value;
			}
		}
		catch (Throwable localThrowable)
		{
		}
		return null;
	}

	public static void init(Context context, String channel, String appKey, String appId)
	{
		appContext = context.getApplicationContext();
		AppContext.appId = appId; AppContext.appKey = appKey;
		// The default "4.2.3" splits into [4, 2, 3], giving pversion 4, cversion 2 and hotfix 3. A
		// value with fewer than three parts keeps the defaults 3, 2 and 0.
		String[] versionParts = getConfigString("softversion").trim().split("[\\.]");
		if (versionParts.length >= 3)
		{
			configValues.put("pversion", versionParts[0]);
			configValues.put("cversion", versionParts[1]);
			configValues.put("hotfix", versionParts[2]);
		}
		try
		{
			// a channel longer than six characters carries the H5 channel after its first six
			if ((!TextUtils.isEmpty(channel)) && (channel.length() > 6))
			{
				// For example, "ABCDEF12" stores "12" as kc_channel and keeps "ABCDEF" as the
				// channel.
				String h5Channel = channel.substring(6);
				channel = channel.substring(0, 6);
				configValues.put("kc_channel", h5Channel);
				Logger.error("SdkEnv", "h5Channel:" + h5Channel);
			}
		}
		catch (Throwable localThrowable)
		{
		}
		// A null channel is stored as the string "null", the same as the default.
		String storedChannel = "null";
		if (channel != null)
		{
			storedChannel = channel;
		}
		configValues.put("channel", storedChannel);
		Logger.error("SdkEnv", "channel " + channel);
		configValues.put("tcp_server_address", "gateway.example");
		configValues.put("host_url", "http://config.example");
	}

	private static void putValue(String key, String value)
	{
		try
		{
			if (lock.tryLock(3L, TimeUnit.SECONDS))
			{
				configValues.put(key, value);
				lock.unlock();
			}
		}
		catch (Throwable localThrowable)
		{
		}
	}

	public static boolean getConfigBoolean(String key)
	{
		try
		{
			if (lock.tryLock(3L, TimeUnit.SECONDS))
			{
				String str = configValues.get(key);
				lock.unlock();
				// Boolean.valueOf is true only for "true", ignoring case, so any other text reads
				// as false.
				if (!TextUtils.isEmpty(str))
				{
					return Boolean.valueOf(str).booleanValue();
				}
			}
		}
		catch (Throwable localThrowable)
		{
		}
		return false;
	}

	public static int getConfigInt(String key)
	{
		try
		{
			if (lock.tryLock(3L, TimeUnit.SECONDS))
			{
				String str = configValues.get(key);
				lock.unlock();
				if (!TextUtils.isEmpty(str))
				{
					// Non-numeric text throws NumberFormatException, which the catch turns into 0;
					// the lock is already released by then.
					return Integer.valueOf(str).intValue();
				}
			}
		}
		catch (Throwable localThrowable)
		{
		}
		return 0;
	}

	public static String getSignatureError()
	{
		return getSignatureWarning() + getContactHint();
	}

	public static String getSignatureWarning()
	{
		return "Invaild signature checkForSignature!";
	}

	public static String getConfigString(String key)
	{
		String str = null;
		try
		{
			str = configValues.get(key);
		}
		catch (Throwable localThrowable)
		{
		}
		return str;
	}

	public static String getContactHint()
	{
		return " Please contact the SDK provider.";
	}

	public static void setChannel(String channel)
	{
		// Only a non-empty channel shorter than ten characters replaces kc_channel; any other
		// value is ignored.
		if ((!TextUtils.isEmpty(channel)) && (channel.length() < 10))
		{
			putValue("kc_channel", channel);
		}
	}
}

/*
 * Lazily created singleton that serves IPreferenceService calls from one PreferenceStoreImpl
 * opened under the name roach_prfs. Every accessor checks the store for null. When it is null, the
 * accessor returns false, 0, null or an empty map and ignores any default passed in; otherwise it
 * forwards to the store. getPrfs returns this same instance for any name or mode, so all callers
 * share one store.
 */
package jalmerex.sdk.impl;

import java.util.HashMap;
import java.util.Map;

import kingcardsdk.common.gourd.vine.IPreferenceService;

public class PreferenceServiceProvider
implements IPreferenceService
{
	/**
	 * The constructor registers the single instance here under roach_prfs.
	 */
	private static final HashMap<String, PreferenceServiceProvider> instances = new HashMap();
	/**
	 * volatile, so double-checked locking in getInstance publishes a fully built instance.
	 */
	private static volatile PreferenceServiceProvider instance = null;
	private PreferenceStore prefs;

	private PreferenceServiceProvider()
	{
		// AppContext.init must have run, because getAppContext dereferences the stored context.
		this.prefs = new PreferenceStoreImpl(AppContext.getAppContext(), "roach_prfs", false);
		instances.put("roach_prfs", this);
	}

	public static PreferenceServiceProvider getInstance()
	{
		if (instance == null)
		{
			synchronized (PreferenceServiceProvider.class)
			{
				if (instance == null)
				{
					instance = new PreferenceServiceProvider();
				}
			}
		}

		return instance;
	}

	@Override
	public void beginTransaction()
	{
		// beginTransaction and endTransaction reach the store as a pair; with no store, begin does
		// nothing and end reports false.
		if (this.prefs != null)
		{
			this.prefs.beginTransaction();
		}
	}

	@Override
	public void clear()
	{
		if (this.prefs != null)
		{
			this.prefs.clear();
		}
	}

	@Override
	public boolean contains(String paramString)
	{
		if (this.prefs == null)
		{
			return false;
		}
		return this.prefs.contains(paramString);
	}

	@Override
	public boolean endTransaction()
	{
		if (this.prefs == null)
		{
			return false;
		}
		return this.prefs.endTransaction();
	}

	@Override
	public Map getAll()
	{
		if (this.prefs == null)
		{
			// A fresh empty map is returned on each call, so a caller may change it without
			// affecting other results.
			return new HashMap();
		}
		return this.prefs.getAll();
	}

	@Override
	public boolean getBoolean(String paramString)
	{
		if (this.prefs == null)
		{
			return false;
		}
		return this.prefs.getBoolean(paramString);
	}

	@Override
	public boolean getBoolean(String paramString, boolean paramBoolean)
	{
		if (this.prefs == null)
		{
			return false;
		}
		// With a store present the default is passed on; it is dropped only on the null-store
		// path.
		return this.prefs.getBoolean(paramString, paramBoolean);
	}

	@Override
	public float getFloat(String paramString)
	{
		if (this.prefs == null)
		{
			return 0.0F;
		}
		return this.prefs.getFloat(paramString);
	}

	@Override
	public float getFloat(String paramString, float paramFloat)
	{
		if (this.prefs == null)
		{
			return 0.0F;
		}
		return this.prefs.getFloat(paramString, paramFloat);
	}

	@Override
	public int getInt(String paramString)
	{
		if (this.prefs == null)
		{
			return 0;
		}
		return this.prefs.getInt(paramString);
	}

	@Override
	public int getInt(String paramString, int paramInt)
	{
		if (this.prefs == null)
		{
			return 0;
		}
		return this.prefs.getInt(paramString, paramInt);
	}

	@Override
	public long getLong(String paramString)
	{
		if (this.prefs == null)
		{
			return 0L;
		}
		return this.prefs.getLong(paramString);
	}

	@Override
	public long getLong(String paramString, long paramLong)
	{
		if (this.prefs == null)
		{
			return 0L;
		}
		return this.prefs.getLong(paramString, paramLong);
	}

	@Override
	public IPreferenceService getPrfs(String paramString)
	{
		// Delegates with mode 0, so both forms end at the same instance.
		return getPrfs(paramString, 0);
	}

	@Override
	public IPreferenceService getPrfs(String paramString, int paramInt)
	{
		return this;
	}

	@Override
	public String getString(String paramString)
	{
		if (this.prefs == null)
		{
			return null;
		}
		return this.prefs.getString(paramString);
	}

	@Override
	public String getString(String paramString1, String paramString2)
	{
		if (this.prefs == null)
		{
			return null;
		}
		// The two-argument form maps to the store's getStringOr rather than getString.
		return this.prefs.getStringOr(paramString1, paramString2);
	}

	@Override
	public boolean putBoolean(String paramString, boolean paramBoolean)
	{
		if (this.prefs == null)
		{
			return false;
		}
		// Each put returns the store's result, or false when there is no store, so a false return
		// does not show which case occurred.
		return this.prefs.putBoolean(paramString, paramBoolean);
	}

	@Override
	public boolean putFloat(String paramString, float paramFloat)
	{
		if (this.prefs == null)
		{
			return false;
		}
		return this.prefs.putFloat(paramString, paramFloat);
	}

	@Override
	public boolean putInt(String paramString, int paramInt)
	{
		if (this.prefs == null)
		{
			return false;
		}
		return this.prefs.putInt(paramString, paramInt);
	}

	@Override
	public boolean putLong(String paramString, long paramLong)
	{
		if (this.prefs == null)
		{
			return false;
		}
		return this.prefs.putLong(paramString, paramLong);
	}

	@Override
	public boolean putString(String paramString1, String paramString2)
	{
		if (this.prefs == null)
		{
			return false;
		}
		return this.prefs.putString(paramString1, paramString2);
	}

	@Override
	public boolean remove(String paramString)
	{
		if (this.prefs == null)
		{
			return false;
		}
		return this.prefs.remove(paramString);
	}
}

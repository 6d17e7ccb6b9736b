/*
 * Lazily created singleton that answers adapter queries through a swappable IAdapterCenter. It
 * starts with DefaultAdapterCenter. Once setRoachImpl installs another center, it marks itself
 * loaded and calls the static load listener if one is set.
 */
package jalmerex.sdk.impl;

import kingcardsdk.common.gourd.vine.IAdapterCenter;

public class AdapterCenterProvider
implements IAdapterCenter
{
	public static interface LoadCallback
	{
		public abstract void onLoadFinish();
	}
	
	private IAdapterCenter impl;
	private static LoadCallback loadListener = null;
	/**
	 * volatile, so the double-checked locking in getInstance publishes a fully built instance.
	 */
	private static volatile AdapterCenterProvider instance = null;
	
	public AdapterCenterProvider()
	{
		this.impl = new DefaultAdapterCenter();
	}
	
	public static AdapterCenterProvider getInstance()
	{
		if (instance == null)
		{
			synchronized (AdapterCenterProvider.class)
			{
				if (instance == null)
				{
					instance = new AdapterCenterProvider();
				}
			}
		}

		return instance;
	}
	
	public static void setLoadListener(LoadCallback listener)
	{
		loadListener = listener;
	}
	
	public static void clearLoadListener()
	{
		loadListener = null;
	}
	
	public boolean isLoaded()
	{
		return loaded;
	}
	
	@Override
	public Object getAdapterResult(int eAdapterNum, Object... args)
	{
		return this.impl.getAdapterResult(eAdapterNum, args);
	}
	
	private boolean loaded; 
	
	public void setRoachImpl(IAdapterCenter center)
	{
		this.loaded = true;
		// Queries made after this line go to the new center.
		this.impl = center;
		if (loadListener != null)
		{
			loadListener.onLoadFinish();
		}
	}
}

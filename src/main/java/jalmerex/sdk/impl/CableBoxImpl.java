/*
 * Keyed registry of ICable objects backed by a ConcurrentHashMap: push replaces an earlier cable
 * under the same key, and getCable returns null for an absent key.
 */
package jalmerex.sdk.impl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kingcardsdk.common.gourd.vine.ICableBox;

public class CableBoxImpl
implements ICableBox
{
	private Map<String, ICable> cables = new ConcurrentHashMap();
	
	@Override
	public ICable getCable(String key)
	{
		return this.cables.get(key);
	}
	
	@Override
	public void pull(String key)
	{
		this.cables.remove(key);
	}
	
	@Override
	public void push(String key, ICable cable)
	{
		this.cables.put(key, cable);
	}
}

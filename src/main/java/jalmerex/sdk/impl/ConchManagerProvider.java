package jalmerex.sdk.impl;

import java.util.List;

/**
 * SKELETON: the stored cloud command items.
 */
public class ConchManagerProvider {
	public static ConchManagerProvider get() { throw new UnsupportedOperationException("SKELETON"); }

	public ConchItem find(String name) { throw new UnsupportedOperationException("SKELETON"); }
	public void add(ConchItem item) { throw new UnsupportedOperationException("SKELETON"); }
	public void update(ConchItem item) { throw new UnsupportedOperationException("SKELETON"); }
	public List getStartupItems() { throw new UnsupportedOperationException("SKELETON"); }
	public List getDelayedItems() { throw new UnsupportedOperationException("SKELETON"); }
	public List getLateItems() { throw new UnsupportedOperationException("SKELETON"); }
	public List getPendingItems() { throw new UnsupportedOperationException("SKELETON"); }
	public List getItemsToRemove() { throw new UnsupportedOperationException("SKELETON"); }
}

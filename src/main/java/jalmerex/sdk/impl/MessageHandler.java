/*
 * Runs the dispatcher's work on its Looper, choosing by message code. Code 259 merges an incoming
 * ConchItem into the owner's conchManager, then queues 260, 258 and 262 to purge removable items,
 * dispatch pending ones and flush results. Code 257 handles startup items and chains 263 after 6
 * s, which chains 264 after another 30 s, so items are processed in three stages. Code 261
 * unregisters an action from owner.actionMap. Any Throwable is caught inside handleMessage, so it
 * does not leave the method.
 */
package jalmerex.sdk.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Iterator;
import java.util.List;

import kingcardsdk.common.gourd.ActionI;

class MessageHandler extends Handler {

	final CommandDispatcher owner;

	MessageHandler(CommandDispatcher owner, Looper looper) {
		super(looper);
		this.owner = owner;
	}

	public void handleMessage(Message message) {
		try {
			if(message.what == 259) {
				ConchItem incoming = (ConchItem)message.obj;
				if(incoming != null && incoming.key != null) {
					if(this.owner.conchManager == null) {
						this.owner.conchManager = ConchManagerProvider.get();
					}

					ConchItem existing = this.owner.conchManager.find(incoming.key.name);
					// Version -999 skips the version comparison; otherwise only an equal or newer
					// version applies. Example: existing version 5 in state 3 is reset to state 1
					// by incoming 5 and replaced by incoming 6; in another state incoming 6
					// updates it and incoming 5 is ignored. Action 1 adds or updates, action 2
					// removes.
					if(existing != null) {
						if(incoming.key.version == -999) {
							if(incoming.action == 1) {
								if(existing.state == 3) {
									if(incoming.key.version == existing.key.version) {
										CommandDispatcher.updateState(this.owner, existing, 1);
									} else {
										CommandDispatcher.removeItem(this.owner, existing, true);
										this.owner.conchManager.add(incoming);
									}
								} else {
									this.owner.conchManager.update(incoming);
								}
							} else if(incoming.action == 2) {
								CommandDispatcher.removeItem(this.owner, existing, true);
							}
						} else if(incoming.key.version >= existing.key.version) {
							if(incoming.action == 1) {
								if(existing.state == 3) {
									if(incoming.key.version == existing.key.version) {
										CommandDispatcher.updateState(this.owner, existing, 1);
									} else {
										CommandDispatcher.removeItem(this.owner, existing, true);
										this.owner.conchManager.add(incoming);
									}
								} else if(incoming.key.version > existing.key.version) {
									this.owner.conchManager.update(incoming);
								}
							} else if(incoming.action == 2) {
								CommandDispatcher.removeItem(this.owner, existing, true);
							}
						}
					} else if(incoming.action == 1) {
						this.owner.conchManager.add(incoming);
					} else if(incoming.action == 2) {
						CommandDispatcher.removeItem(this.owner, incoming, true);
					}

					// Removing before sending leaves at most one of each follow-up queued, so a
					// burst of updates collapses into one purge, one dispatch and one flush.
					this.owner.handler.removeMessages(260);
					this.owner.handler.sendEmptyMessage(260);
					this.owner.handler.removeMessages(258);
					this.owner.handler.sendEmptyMessage(258);
					this.owner.handler.removeMessages(262);
					this.owner.handler.sendEmptyMessage(262);
				}
			} else if(message.what == 257) {
				List startupItems = this.owner.conchManager.getStartupItems();
				CommandDispatcher.handleItems(this.owner, startupItems);
				this.sendEmptyMessageDelayed(263, 6000L);
			} else if(message.what == 263) {
				List delayedItems = this.owner.conchManager.getDelayedItems();
				CommandDispatcher.handleItems(this.owner, delayedItems);
				this.sendEmptyMessageDelayed(264, 30000L);
			} else if(message.what == 264) {
				List lateItems = this.owner.conchManager.getLateItems();
				CommandDispatcher.handleItems(this.owner, lateItems);
			} else if(message.what == 258) {
				List pendingItems = this.owner.conchManager.getPendingItems();
				if(pendingItems != null) {
					for (Object item : pendingItems) {
						this.owner.dispatchItem((ConchItem) item);
					}

					// The list is fetched again after dispatching: anything still pending
					// schedules a retry, otherwise the retry is cleared.
					pendingItems = this.owner.conchManager.getPendingItems();
					if(pendingItems != null) {
						this.owner.scheduleRetry();
					} else {
						this.owner.clearRetry();
					}
				}
			} else if(message.what == 260) {
				List itemsToRemove = this.owner.conchManager.getItemsToRemove();
				if(itemsToRemove != null) {
					for (Object item : itemsToRemove) {
						CommandDispatcher.removeItem(this.owner, (ConchItem) item, true);
					}
				}
			} else if(message.what == 261) {
				ActionI action = (ActionI)message.obj;
				if(action != null) {
					try {
						// Matching is by identity, and the loop stops at the first hit because the
						// key iterator must not advance after the map was changed.
						Iterator keyIterator = this.owner.actionMap.keySet().iterator();

						while (keyIterator.hasNext()) {
							TaskKey key = (TaskKey)keyIterator.next();
							ActionI registered = (ActionI)this.owner.actionMap.get(key);
							if(registered == action) {
								this.owner.actionMap.remove(key);
								break;
							}
						}
					} catch (Throwable e) {
						;
					}
				}
			} else if(message.what == 262) {
				this.owner.flushResults();
			}
		} catch (Throwable e) {
			;
		}

	}
}

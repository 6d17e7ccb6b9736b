/*
 * Stand-in for the maker's push core (com.tencent.tmsdualcore.service.conch), which may not be
 * fetched. Not the maker's code.
 */
package com.tencent.tmsdualcore.service.conch;

/**
 * Receives the cloud commands registered for: cached ones and those just delivered.
 */
public abstract class IConchPushListener {
    public abstract void onRecvCache(ConchPushInfo info);

    public abstract void onRecvPush(ConchPushInfo info);
}

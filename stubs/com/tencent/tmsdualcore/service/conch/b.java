/*
 * SKELETON stand-in for the maker's push core (com.tencent.tmsdualcore.service.conch), which may
 * not be fetched.
 */
package com.tencent.tmsdualcore.service.conch;

import java.util.List;

public final class b {
    public static b a() { throw new UnsupportedOperationException("SKELETON"); }

    public void a(int conchId) { throw new UnsupportedOperationException("SKELETON"); }

    public void a(List conchIds, IConchPushListener listener) { throw new UnsupportedOperationException("SKELETON"); }

    public void a(int conchId, IConchPushListener listener) { throw new UnsupportedOperationException("SKELETON"); }

    public void a(long taskId, long taskSeqno, int cmdId, int errCode, int traceId, int pullTime) { throw new UnsupportedOperationException("SKELETON"); }
}

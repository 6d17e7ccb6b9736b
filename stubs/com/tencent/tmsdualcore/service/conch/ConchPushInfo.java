/*
 * Stand-in for the maker's push core (com.tencent.tmsdualcore.service.conch), which may not be
 * fetched. Not the maker's code: the fields that the SDK reads from a delivered cloud command.
 */
package com.tencent.tmsdualcore.service.conch;

public class ConchPushInfo {
    /**
     * One cloud command: its id, its arguments (an encoded ArgList), its sequence and an optional
     * extra value.
     */
    public static class Conch {
        public int cmd;
        public byte[] payload;
        public int seq;
        public Extra extra;
    }

    public static class Extra {
        public long value;
    }

    public long mTaskId;
    public long mTaskSeqno;
    public Conch mConch;
    /**
     * Set when the cloud revoked the command; a revoked command is not acted on.
     */
    public Object mRevokeInfo;
}

package pelmelix.common.sharknetwork;

/**
 * One request in flight on the shark channel. Its state moves from STATE_SENDING to
 * STATE_WAITING once the request is on the wire, then to STATE_FINISHED when its callback has
 * been called. cancel stops its reply from being delivered: the callback hears of the cancel
 * instead.
 */
public class SharkHandler {
    public static final int STATE_SENDING = 0;
    public static final int STATE_WAITING = 1;
    public static final int STATE_FINISHED = 2;

    private volatile int state = STATE_SENDING;
    private volatile boolean cancelled;

    /**
     * True when the request was still in flight and is now cancelled; false once it has finished.
     */
    public boolean cancel() {
        synchronized (this) {
            if (cancelled || state == STATE_FINISHED) {
                return false;
            }
            cancelled = true;
        }
        onCancel();
        return true;
    }

    public int getState() {
        return state;
    }

    public boolean isCancel() {
        return cancelled;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Called once by cancel; the channel stops the request's work here.
     */
    protected void onCancel() {
    }
}

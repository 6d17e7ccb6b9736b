package pelmelix.common.sharknetwork;

/**
 * SKELETON: one request in flight on the shark channel; cancel stops its reply from being
 * delivered.
 */
public class SharkHandler {
    public boolean cancel() { throw new UnsupportedOperationException("SKELETON"); }

    public int getState() { throw new UnsupportedOperationException("SKELETON"); }

    public boolean isCancel() { throw new UnsupportedOperationException("SKELETON"); }

    public void setState(int state) { throw new UnsupportedOperationException("SKELETON"); }
}

package jalmerex.sdk.impl;

import java.util.ArrayList;

/**
 * Handler offered a command id, a sequence number and an untyped list.
 */
public interface CommandHandler {
	boolean accept(int cmd, long seq, ArrayList data);
}

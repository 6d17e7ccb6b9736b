/*
 * Passes command 542 to the dispatcher from CommandDispatcher.getInstance() under a lock on the
 * class itself, and reports whether it was handled; other commands, or any thrown error, give
 * false.
 */
package jalmerex.sdk.impl;

import android.util.SparseArray;

import java.util.ArrayList;

public class CommandRouter
  implements CommandHandler
{
  private SparseArray handlers = new SparseArray();

  @Override
  public boolean accept(int cmd, long seq, ArrayList data)
  {
    boolean handled = false;
    synchronized (CommandRouter.class)
    {
      try
      {
        switch (cmd)
        {
        case 542:
          handled = CommandDispatcher.getInstance().dispatch(cmd, seq, data);
        }
      }
      catch (Throwable localThrowable)
      {
      }
    }
    return handled;
  }
}

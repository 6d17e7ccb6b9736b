/*
 * Returns SharkContext's GUID only when it reports a queue; otherwise, or if either call throws,
 * returns null.
 */
package jalmerex.sdk.impl;

import pelmelix.common.SharkContext;

public class GuidProvider
  implements GuidSource
{
  @Override
  public String getValue()
  {
    String guid = null;
    try
    {
      if (SharkContext.hasSharkQueue())
        guid = SharkContext.getGuid();
    }
    catch (Throwable localThrowable)
    {
    }
    return guid;
  }
}

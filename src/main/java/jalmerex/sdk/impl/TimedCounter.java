/*
 * JCE pair of a timestamp and a count under required tags 0 and 1; unlike ConfigItem, both are
 * always written, even at zero, so a reader always finds them.
 */
package jalmerex.sdk.impl;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TimedCounter extends JceStruct {

   public long timestamp = 0L;
   public int count = 0;

   public TimedCounter() {
   }

   public JceStruct newInit() {
      return new TimedCounter();
   }

   public void readFrom(JceInputStream inputStream) {
      this.timestamp = inputStream.read(this.timestamp, 0, true);
      this.count = inputStream.read(this.count, 1, true);
   }

   public void writeTo(JceOutputStream outputStream) {
      outputStream.write(this.timestamp, 0);
      outputStream.write(this.count, 1);
   }
}

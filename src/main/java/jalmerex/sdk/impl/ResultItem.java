/*
 * One server result for a task: SharkCallback matches name case-insensitively against a TaskInfo
 * description, and status 1 moves that task to the completed list.
 */
package jalmerex.sdk.impl;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ResultItem extends JceStruct {

   public String name = "";
   public int status = 0;

   public ResultItem() {
   }

   public JceStruct newInit() {
      return new ResultItem();
   }

   public void readFrom(JceInputStream inputStream) {
      this.name = inputStream.readString(0, true);
      this.status = inputStream.read(this.status, 1, true);
   }

   public void writeTo(JceOutputStream outputStream) {
      outputStream.write(this.name, 0);
      outputStream.write(this.status, 1);
   }
}

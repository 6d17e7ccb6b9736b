/*
 * Response body listing ResultItem entries under required tag 0; SharkCallback removes each entry
 * it matches from results, so the list is consumed as it is read.
 */
package jalmerex.sdk.impl;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ResultItemList extends JceStruct {

   /**
    * A single ResultItem prototype that fixes the element type JceInputStream decodes.
    */
   static ArrayList template;
   public ArrayList results = null;

   public ResultItemList() {
   }

   public JceStruct newInit() {
      return new ResultItemList();
   }

   public void readFrom(JceInputStream inputStream) {
      this.results = (ArrayList)inputStream.read(template, 0, true);
   }

   public void writeTo(JceOutputStream outputStream) {
      outputStream.write(this.results, 0);
   }

   static {
      template = new ArrayList();
      ResultItem item = new ResultItem();
      template.add(item);
   }
}

/*
 * JCE struct for a report: id, list of strings and total at required tags 0 to 2, then optional
 * finished flag, priority and string map at tags 3 to 5.
 */
package jalmerex.sdk.impl;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ReportData extends JceStruct {

   /**
    * Templates whose single entries fix the decoded element types: strings for items, string keys
    * and string values for properties.
    */
   static ArrayList itemsTemplate;
   static Map propertiesTemplate;
   public int reportId = 0;
   public ArrayList items = null;
   public int total = 0;
   public boolean finished = false;
   public int priority = 0;
   public Map properties = null;

   public ReportData() {
   }

   public JceStruct newInit() {
      return new ReportData();
   }

   public void readFrom(JceInputStream inputStream) {
      this.reportId = inputStream.read(this.reportId, 0, true);
      this.items = (ArrayList)inputStream.read(itemsTemplate, 1, true);
      this.total = inputStream.read(this.total, 2, true);
      this.finished = inputStream.read(this.finished, 3, false);
      this.priority = inputStream.read(this.priority, 4, false);
      this.properties = (Map)inputStream.read(propertiesTemplate, 5, false);
   }

   public void writeTo(JceOutputStream outputStream) {
      outputStream.write(this.reportId, 0);
      outputStream.write(this.items, 1);
      outputStream.write(this.total, 2);
      // finished is written only when true and properties only when non-null, while priority is
      // always written although readFrom treats tag 4 as optional; on read a missing tag keeps the
      // field's current value.
      if(this.finished) {
         outputStream.write(this.finished, 3);
      }

      outputStream.write(this.priority, 4);
      if(this.properties != null) {
         outputStream.write(this.properties, 5);
      }

   }

   static {
      itemsTemplate = new ArrayList();
      itemsTemplate.add("");
      propertiesTemplate = new HashMap();
      propertiesTemplate.put("", "");
   }
}

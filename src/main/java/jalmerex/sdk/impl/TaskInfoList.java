/*
 * JCE wrapper for a list of TaskInfo records under required tag 0.
 */
package jalmerex.sdk.impl;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class TaskInfoList extends JceStruct {

   /**
    * One blank TaskInfo prototype, added when the class loads, tells JceInputStream.read to decode
    * each element as a TaskInfo.
    */
   static ArrayList template;
   public ArrayList tasks = null;

   public TaskInfoList() {
   }

   public JceStruct newInit() {
      return new TaskInfoList();
   }

   public void readFrom(JceInputStream inputStream) {
      this.tasks = (ArrayList)inputStream.read(template, 0, true);
   }

   public void writeTo(JceOutputStream outputStream) {
      outputStream.write(this.tasks, 0);
   }

   static {
      template = new ArrayList();
      TaskInfo task = new TaskInfo();
      template.add(task);
   }
}

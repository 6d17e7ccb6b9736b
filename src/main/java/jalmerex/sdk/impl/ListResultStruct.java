/*
 * Holds a result record in the JCE tagged binary format, mapping code, subCode, version, two lists
 * and two flags to tags 0 through 6. readFrom requires tags 0 and 1 and passes each other field's
 * current value or a template list as the fallback. writeTo always emits tags 0 and 1 and skips
 * each other field when it is null or at its declared default.
 */
package jalmerex.sdk.impl;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ListResultStruct extends JceStruct {
   /**
    * Sample lists with one element each tell the stream which element type to decode for tags 3
    * and 4.
    */
   static ArrayList<Integer> intListTemplate = new ArrayList();
   static ArrayList<String> strListTemplate;

   static {
      intListTemplate.add(Integer.valueOf(0));
      strListTemplate = new ArrayList();
      strListTemplate.add("");
   }

   public int code = 0;
   public int subCode = 0;
   public int version = 1;
   public ArrayList<Integer> intList = null;
   public ArrayList<String> strList = null;
   public int flagA = 0;
   public int flagB = 0;

   @Override
   public JceStruct newInit() {
      return new ListResultStruct();
   }

   @Override
   public void readFrom(final JceInputStream stream) {
      this.code = stream.read(this.code, 0, true);
      this.subCode = stream.read(this.subCode, 1, true);
      this.version = stream.read(this.version, 2, false);
      this.intList = (ArrayList)stream.read(intListTemplate, 3, false);
      this.strList = (ArrayList)stream.read(strListTemplate, 4, false);
      this.flagA = stream.read(this.flagA, 5, false);
      this.flagB = stream.read(this.flagB, 6, false);
   }

   @Override
   public void writeTo(final JceOutputStream stream) {
      stream.write(this.code, 0);
      stream.write(this.subCode, 1);
      // version defaults to 1, so 1 rather than 0 is the value left out.
      if (this.version != 1) {
         stream.write(this.version, 2);
      }
      if (this.intList != null) {
         stream.write(this.intList, 3);
      }
      if (this.strList != null) {
         stream.write(this.strList, 4);
      }
      if (this.flagA != 0) {
         stream.write(this.flagA, 5);
      }
      if (this.flagB != 0) {
         stream.write(this.flagB, 6);
      }
   }
}

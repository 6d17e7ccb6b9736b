/*
 * Carries a request header in the JCE tagged binary format, mapping its fields in declaration
 * order to tags 0 through 20. readFrom requires only tag 0, sessionKey, and passes each numeric
 * field's current value as the fallback for an optional tag. writeTo emits sessionKey
 * unconditionally and omits every other field when it is null or numerically zero, so both methods
 * use the same tag number and type for each field.
 */
package jalmerex.sdk.impl;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class RequestHeader extends JceStruct {
   /**
    * Shared decoding template for tag 9 that tells the stream which struct type to build; it is
    * created on the first readFrom and reused by every later one.
    */
   static SdkVersion cachedTemplate = null;

   public String sessionKey = "";
   public String imei = "";
   public String imsi = "";
   public String qua = "";
   public String model = "";
   public String channel = "";
   public String appVersion = "";
   public int platform = 0;
   public int flags = 0;
   public SdkVersion subInfo = null;
   public String token = "";
   public String nonce = "";
   public int timeout = 0;
   public int retryCount = 0;
   public int errorCode = 0;
   public int priority = 0;
   public String signature = "";
   public short level = 0;
   public double latitude = 0.0d;
   public double longitude = 0.0d;
   public String address = "";

   @Override
   public void readFrom(final JceInputStream stream) {
      this.sessionKey = stream.readString(0, true);
      this.imei = stream.readString(1, false);
      this.imsi = stream.readString(2, false);
      this.qua = stream.readString(3, false);
      this.model = stream.readString(4, false);
      this.channel = stream.readString(5, false);
      this.appVersion = stream.readString(6, false);
      this.platform = stream.read(this.platform, 7, false);
      this.flags = stream.read(this.flags, 8, false);
      if (cachedTemplate == null) {
         cachedTemplate = new SdkVersion();
      }
      this.subInfo = (SdkVersion)stream.read(cachedTemplate, 9, false);
      this.token = stream.readString(10, false);
      this.nonce = stream.readString(11, false);
      this.timeout = stream.read(this.timeout, 12, false);
      this.retryCount = stream.read(this.retryCount, 13, false);
      this.errorCode = stream.read(this.errorCode, 14, false);
      this.priority = stream.read(this.priority, 15, false);
      this.signature = stream.readString(16, false);
      // level is declared short, so this call resolves to the stream's short read overload.
      this.level = stream.read(this.level, 17, false);
      this.latitude = stream.read(this.latitude, 18, false);
      this.longitude = stream.read(this.longitude, 19, false);
      this.address = stream.readString(20, false);
   }

   @Override
   public void writeTo(final JceOutputStream stream) {
      // Written with no null check, to match the required tag on read.
      stream.write(this.sessionKey, 0);
      // Only null is skipped: the declared default "" is not null, so an untouched string field is
      // still written as an empty string.
      if (this.imei != null) {
         stream.write(this.imei, 1);
      }
      if (this.imsi != null) {
         stream.write(this.imsi, 2);
      }
      if (this.qua != null) {
         stream.write(this.qua, 3);
      }
      if (this.model != null) {
         stream.write(this.model, 4);
      }
      if (this.channel != null) {
         stream.write(this.channel, 5);
      }
      if (this.appVersion != null) {
         stream.write(this.appVersion, 6);
      }
      // Numeric fields are skipped when zero, which is also their declared default.
      if (this.platform != 0) {
         stream.write(this.platform, 7);
      }
      if (this.flags != 0) {
         stream.write(this.flags, 8);
      }
      if (this.subInfo != null) {
         stream.write(this.subInfo, 9);
      }
      if (this.token != null) {
         stream.write(this.token, 10);
      }
      if (this.nonce != null) {
         stream.write(this.nonce, 11);
      }
      if (this.timeout != 0) {
         stream.write(this.timeout, 12);
      }
      if (this.retryCount != 0) {
         stream.write(this.retryCount, 13);
      }
      if (this.errorCode != 0) {
         stream.write(this.errorCode, 14);
      }
      if (this.priority != 0) {
         stream.write(this.priority, 15);
      }
      if (this.signature != null) {
         stream.write(this.signature, 16);
      }
      if (this.level != 0) {
         stream.write(this.level, 17);
      }
      // This comparison treats -0.0 as equal to 0.0, so a negative-zero coordinate is skipped as
      // well.
      if (this.latitude != 0.0d) {
         stream.write(this.latitude, 18);
      }
      if (this.longitude != 0.0d) {
         stream.write(this.longitude, 19);
      }
      if (this.address != null) {
         stream.write(this.address, 20);
      }
   }
}

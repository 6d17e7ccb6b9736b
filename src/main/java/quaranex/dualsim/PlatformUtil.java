/*
 * Reads hardware identifiers by reflection; each method returns "UNKNOW" when reflection fails,
 * and getSystemProperty also returns it when BuildInfo reports the build unsupported.
 */
package quaranex.dualsim;

import android.os.Build;

import java.lang.reflect.Method;

import jalmerex.sdk.impl.BuildInfo;

public class PlatformUtil {
	
	/**
	 * 返回硬件平台信息
	 */
	public static String getHardwarePlatform() {
		String hardwarePlatform = "UNKNOW";
		
		// At SDK 8 or below the HARDWARE field is not read and the result stays UNKNOW.
		if(BuildInfo.getSdkVersion()>8) { //> 2.2 
		
			try {
		
			// 选对了SDK就可以通过编译,但有可能在运行时出现异常
			Build build = (Build) Class.forName("android.os.Build")
					.newInstance();
			// HARDWARE is a static field, so the object passed to get is ignored. A value without
			// "mt" in lower case, e.g. "qcom", is replaced by ro.board.platform, which defaults to
			// "unknown".
			hardwarePlatform = (String) build.getClass()
					.getField("HARDWARE").get(hardwarePlatform);
		
			if (hardwarePlatform == null
					|| !(hardwarePlatform.toLowerCase().contains("mt"))) {
				hardwarePlatform = getSystemProperty(
						"ro.board.platform", "unknown");
			}
		
		} catch (Exception e) { //忽略
		}
	}
		
		return hardwarePlatform;
	}
	/**
	 * 获取系统属性值
	 */
	public static String getSystemProperty(String propertyName, String defaultVal){
		// Callers get UNKNOW, not defaultVal, when the reflective lookup or call fails.
		String lastVal = "UNKNOW";		
		
		try{
			if(BuildInfo.isUnsupported()){
				
				return lastVal;
			}
			
			// Reflective lookup of SystemProperties' static get(String, String); invoke passes the
			// Class as the receiver, which a static method ignores.
			Class clsz = Class.forName("android.os.SystemProperties");
			
			Method method = clsz.getDeclaredMethod("get", new Class[]{String.class, String.class});
			lastVal = (String) method.invoke(clsz, new Object[]{propertyName, defaultVal});
			
		}catch(Exception exception){
		}
		
		
		return lastVal;
	}
}

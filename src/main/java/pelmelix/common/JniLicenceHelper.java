/*
 * Loads the native library once, registers native methods for TccCryptor, and writes a class name
 * into a shared-memory file for the native side to read. initJniEnv stores the context that
 * realLicenceCheck later needs, so it should run before checkLisence. State is kept in static
 * fields. IS_LIB_LOADED starts true and is set false when loading, registration or a linkage Error
 * fails, and initJniEnv reports success from that flag.
 */
package pelmelix.common;

import android.content.Context;
import android.os.MemoryFile;

import com.tencent.tmsdual.l.Tlm;

import java.io.IOException;

import jalmerex.sdk.impl.AppContext;
import jalmerex.sdk.impl.SoLoader;
import jalmerex.sdk.impl.Logger;

import pelmelix.common.dual.tcc.TccCryptor;

public class JniLicenceHelper {
    private static final String JNI_CONTEXT_ASHMEM_FILE_NAME = "pelmelix2-jni-context";
    /**
     * Kept in a static field so the memory file stays referenced after initJniContext returns.
     */
    private static MemoryFile mJniContext;

    private static Context mContext;
    private static final int JNI_ID_TCC_CRYPTOR = 0;
    /**
     * Starts true, so it reads as loaded until a load or register attempt says otherwise.
     */
    private static boolean IS_LIB_LOADED = true;
    private static boolean mIsSdkLibraryLoaded = false;
    private static final String SO_NAME = "Pelmelix-2.0.9-dual-mfr";
    private static final String TAG = "JniLicenceHelper";
    
    private static native int doRegisterNatives(int jniId, Class targetClass);
    
    public static boolean fakeLicenceCheckOne() {
        return true;
    }

    public static boolean fakeLicenceCheckTwo() {
        return true;
    }

    public static boolean checkLisence() {
        // Only realLicenceCheck decides the result, since the other two calls always return true.
        return fakeLicenceCheckOne() && realLicenceCheck()
                && fakeLicenceCheckTwo();
    }

    private static boolean realLicenceCheck() {
        // mContext is null until initJniEnv has run.
        return Tlm.getInstance(mContext).checkLicence();
    }

    // writes a length-prefixed class name into shared memory for the native side
    public static void initJniContext() throws IOException {
        final String cTccCryptorClassName = AppContext.class.getName();
        final byte[] cbTccCryptorClassName = cTccCryptorClassName.getBytes("utf-8");
        // One-byte length prefix. The name "jalmerex.sdk.impl.AppContext" gives byte 0 = 28 and
        // the name in bytes 1 to 28. Names longer than 127 bytes come out negative once cast.
        final byte[] cbTccCryptorClassNameLength = new byte[] {
            (byte) cbTccCryptorClassName.length
        };
        // The file is 512 bytes, so the prefix plus the name must fit; the name used here takes
        // 29.
        mJniContext = new MemoryFile(JNI_CONTEXT_ASHMEM_FILE_NAME, 512);
        mJniContext.writeBytes(cbTccCryptorClassNameLength, 0, 0, cbTccCryptorClassNameLength.length);
        mJniContext.writeBytes(cbTccCryptorClassName, 0, cbTccCryptorClassNameLength.length, cbTccCryptorClassName.length);
    }

    public static boolean initJniEnv(Context context) {
        boolean result = false;
        try {
            mContext = context;
            initJniContext();
        }
        catch (Throwable e) {
            Logger.debug(TAG, "skipping initJniContext", e);
        }

        // Registration runs even when initJniContext threw; the shared memory is then simply
        // absent.
        registerNatives(context, JniLicenceHelper.JNI_ID_TCC_CRYPTOR, TccCryptor.class, null);
        if (!IS_LIB_LOADED) {
        	Logger.debug(TAG, "Error: lib"+ SO_NAME + ".so load failed!!");
        } else {
            result = true;
        }
        return result;
    }

    public static boolean loadSdkLibraryIfNot(Context context, SoLoader.LoadListener loadListener) {
        if (!mIsSdkLibraryLoaded) {
        	// A failed load leaves mIsSdkLibraryLoaded false, so the next call tries again.
        	IS_LIB_LOADED = SoLoader.loadLibrary(context.getApplicationContext(), SO_NAME, loadListener);
            mIsSdkLibraryLoaded = IS_LIB_LOADED;
            return IS_LIB_LOADED;
        }
        return true;
    }

    public static boolean registerNatives(Context context, int jniId, Class targetClass, SoLoader.LoadListener loadListener) {
        boolean result = false;
        try {
            if (!loadSdkLibraryIfNot(context, loadListener)) {
            	Logger.error(TAG, "so load failed!!");
            } else {
                // Any nonzero code counts as failure and also marks the library as not loaded, so
                // a later initJniEnv returns false.
                int resultCode = doRegisterNatives(jniId, targetClass);

                if (0 != resultCode) {
                    IS_LIB_LOADED = false;
                    Logger.debug(TAG, "Failed to register " + targetClass.toString() + "(err=" + resultCode + ")");
                } else {
                    result = true;
                }
            }
        } catch (Error e) {
            // Only Error, such as UnsatisfiedLinkError, is caught here; other exceptions propagate
            // to the caller.
            IS_LIB_LOADED = false;
        }
        return result;
    }
}

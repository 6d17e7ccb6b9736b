/*
 * Decides a permission state for the running app by dispatching to one of four check strategies,
 * each driven entirely by names and values read from a config Bundle. The registry's runCheck
 * reads "model_case_id", builds a fresh runner for it and hands the same permission code, context
 * and Bundle on. Three runners first query a system-side source (AppOps through reflection, a raw
 * binder transaction, or a reflected permission manager) and map its answer to -1, 0 or 1, then
 * may refine that with fallbackCheck. The provider runner reads bit masks from a queried table
 * instead and never falls back.
 */
package quaranex.dualsim;

import static quaranex.dualsim.CloudDataParser.TYPE_BOOLEAN;
import static quaranex.dualsim.CloudDataParser.TYPE_INT;
import static quaranex.dualsim.CloudDataParser.TYPE_STRING;
import static quaranex.dualsim.CloudDataParser.TYPE_STRING_ARRAY;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Process;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jalmerex.sdk.impl.Logger;

/**
 * 权限管理模型入口类
 * 
 */
public class PermissionCheckRegistry extends ModelCaseBase implements CaseContract.CaseRunner {

    /**
     * 回退检查方式
     * @param fallbackCase 回退检查类型
     * @param appCtx 上下文
     * @param permissionCode 权限项命令
     * @return 检查结果
     */
    private int fallbackCheck(int fallbackCase, Context appCtx, int permissionCode) {
        // Only fallback type 1 delegates to a FallbackChecker built on the given context; every
        // other value, including the default -1 used when "local_check_type" is absent, yields 2,
        // which the callers' own comments treat as no result.
        if (fallbackCase == 1) {
            return new FallbackChecker(appCtx).check(permissionCode);
        }

        // no result
        return 2;
    }
    
    /**
     * 获得目标检查类型
     * @param whichCase 目标检查类型id
     * @return 检查类型处理对象
     */
    public CaseContract.CaseRunner getCaseRunner(int whichCase) {
        // Each call builds a new runner, so the fields a runner fills during runCheck never carry
        // over between registry calls; any id outside 4101 to 4104 returns null.
        CaseContract.CaseRunner caseRunner = null;

        switch (whichCase) {
            case 4101:
                caseRunner = new AppOpsCase();
                break;
            
            case 4102:
                caseRunner = new BinderCase();
                break;
            
            case 4103:
                caseRunner = new VpmCase();
                break;
            
            case 4104:
                caseRunner = new ProviderCase();
                break;
            default:
                break;
        }
        
        return caseRunner;
    }
    
    @Override
    public CheckResult runCheck(int permissionCode,
    		Context appCtx, Bundle projectConfig) {
        // A missing "model_case_id" reads as 0, which matches no case, so the registry answers
        // with the (-3, -1) result below.
        int whichCase = projectConfig.getInt("model_case_id");
        CaseContract.CaseRunner caseRunner = this.getCaseRunner(whichCase);
        
        if (caseRunner != null) {
            return caseRunner.runCheck(permissionCode, appCtx, projectConfig);
        }
        
        // Returned only when no runner matches the configured id.
        return new CheckResult(-3, -1);
    }

    /**
     * 4.4及以上的AppOps检查方式
     *
     */
    @SuppressLint("NewApi")
    public class AppOpsCase extends ModelCaseTemplate implements CaseContract.CaseRunner {
        /**
         * 权限管理对象
         */
        protected AppOpsManager appOps;
        /**
         * 检查模式方法
         */
        protected Method checkOpMethod;
        /**
         * 允许模式
         */
        protected int modeAllowed;
        /**
         * 默认模式值
         */
        protected int modeDefault;
        /**
         * 比较用的允许模式值
         */
        private int cachedAllowed;
        /**
         * 弹框授权模式值
         */
        private int askMode = -1;
        
        /**
         * Passes the case id plus parallel arrays of config key names and their types, paired by
         * index, to the template.
         */
        public AppOpsCase() {
            super(4101,
                    new String[]{
                            "permission_name",
                            "need_rom_check",
                            "local_check_type"},
                    new int[]{
                            TYPE_STRING,
                            TYPE_BOOLEAN,
                            TYPE_INT});
        }

        /**
         * Looks up checkOp and the mode constants by reflection, asks AppOps about this process's
         * own uid and package for the op whose constant name is configured, then optionally
         * combines that with the fallback check.
         */
        @Override
        public CheckResult runCheck(int permissionCode,
        		Context appCtx, Bundle projectConfig) {
            // default result
            int checkResult = -1;
            
            String oneOp = projectConfig.getString(
                    "permission_name");
            boolean needRomCheck = projectConfig.getBoolean(
                    "need_rom_check");
            int localWay = projectConfig.getInt(
                    "local_check_type", -1);
            
            // Below Android 4.4, or with no context, the answer is 0 without reading AppOps at
            // all.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT
                    || appCtx == null) {
                // always allow
                return new CheckResult(0, 0);
            }
            
            // local rom check begin
            if (needRomCheck) {
                appOps = (AppOpsManager) appCtx.
                        getSystemService(Context.APP_OPS_SERVICE);

                try {
                    // Each lookup runs in order inside one try, so a failure partway leaves every
                    // later value at its previous state; only checkOpMethod being null stops the
                    // check here.
                    checkOpMethod = AppOpsManager.class.getMethod(
                            "checkOp", new Class[] { int.class, int.class,
                                    String.class });
                    
                    // get mode allowed value
                    Field allowField = AppOpsManager.class.getField(
                            "MODE_ALLOWED");
                    Field defaultField = AppOpsManager.class.getField(
                            "MODE_DEFAULT");
                    allowField.setAccessible(true);
                    defaultField.setAccessible(true);
                    modeAllowed = allowField.getInt(
                            AppOpsManager.class);
                    modeDefault = defaultField.getInt(
                            AppOpsManager.class);
                    // The comparison below uses this copy; modeDefault is read but never compared.
                    cachedAllowed = modeAllowed;

                    // 弹框授权状态
                    Field askField = AppOpsManager.class.getField(
                            "MODE_ASK");
                    askField.setAccessible(true);
                    // If MODE_ASK does not exist, getField throws here after the other values are
                    // already set, so askMode stays -1 and matches no result.
                    askMode = askField.getInt(AppOpsManager.class);
                } catch (Throwable e) {
                    // get method wrong
                }
                
                // Without checkOp the runner returns 2 at once and skips the local stage entirely.
                if (checkOpMethod == null) {
                    // no result
                    return new CheckResult(0, 2);
                }
                
                // denied unless the check succeeds
                checkResult = -1;

                try {
                    // getField resolves the op constant by the configured name; an unknown or null
                    // name throws, and the catch leaves the result at -1.
                    Field field = AppOpsManager.class.getField(oneOp);

                    if (field != null) {
                        field.setAccessible(true);
                        int op = field.getInt(
                                AppOpsManager.class);
                        
                        // checkOp receives the op code, this process's uid and its package name,
                        // and its boxed Integer result is unboxed below.
                        Object result = checkOpMethod.invoke(appOps, op,
                                Process.myUid(), appCtx.getPackageName());
                        // The ask mode is tested before the allowed mode, so a return equal to
                        // askMode gives 1; any other value that is not the allowed mode gives -1.
                        // For example, if MODE_ALLOWED is 0 and checkOp returns 1, the result is
                        // -1.
                        int resultInt = (Integer) result;

                        // got real result
                        if (resultInt == askMode) {
                            // ask
                            checkResult = 1;
                        } else if (resultInt != cachedAllowed) {
                            checkResult = -1;
                        } else {
                            // always allowed
                            checkResult = 0;
                        }
                    } else {
                        checkResult = 0;
                    }
                } catch (Throwable e) {
                    // different declaration, keep denied
                }
            } else {
                checkResult = 0;
            }
            
            // local check begin
            if (localWay < 0) {
            	// With no local type configured, the ROM result is final when a ROM check ran;
            	// without one, the answer is -1 even though checkResult was set to 0 above.
            	if (needRomCheck) {
            		// this is last check
            		return new CheckResult(0,
                            checkResult);
            	} else {
            		return new CheckResult(0,
            				-1);
            	}
            }
            
            // all fixed need second check with local
            switch (checkResult) {
                // A ROM allow is replaced outright by the fallback value, so with a fallback type
                // other than 1 an allowed op comes back as 2.
                case 0:
                    // need second check
                    checkResult = fallbackCheck(
                            localWay, appCtx, permissionCode);
                    break;
                // An ask result only drops to -1 when the fallback returns -1; any other fallback
                // value keeps 1. A ROM -1 is never changed by the fallback.
                case 1:
                    if (fallbackCheck(
                            localWay, appCtx, permissionCode) == -1) {
                        // for ask and deny, set deny
                        checkResult = -1;
                    }
                    break;
                default:
                    break;
            }

            // The first field is always 0 for a completed check in this runner.
            return new CheckResult(0, checkResult);
        }
    }

    /**
     * 通过系统服务binder调用的检查方式
     *
     */
    public class BinderCase extends ModelCaseTemplate implements CaseContract.CaseRunner {
        /**
         * 系统服务对象
         */
        private IBinder service;
        
        /**
         * Twelve keys describe how to reach the service, what to write into the request parcel and
         * which reply values mean deny or ask.
         */
        public BinderCase() {
            super(4102,
                    new String[]{
                            "permission_state_denied",
                            "permission_state_asked",
                            "permission_code",
                            "permission",
                            "need_rom_check",
                            "local_check_type",
                            "class_name",
                            "method_name",
                            "service_name",
                            "permission_interface",
                            "action_code",
                            "action_flags"},
                    new int[]{
                            TYPE_INT,
                            TYPE_INT,
                            TYPE_INT,
                            TYPE_STRING,
                            TYPE_BOOLEAN,
                            TYPE_INT,
                            TYPE_STRING,
                            TYPE_STRING,
                            TYPE_STRING,
                            TYPE_STRING,
                            TYPE_INT,
                            TYPE_INT});
        }

        /**
         * Obtains an IBinder through a configured static method, sends a hand-built request naming
         * this process, reads one int from the reply and maps it through the configured deny and
         * ask values.
         */
        @Override
        public CheckResult runCheck(int permissionCode,
        		Context appCtx, Bundle projectConfig) {
            Logger.log("TestLog", "run ModelCase2");
            int denyValue = projectConfig.getInt(
                    "permission_state_denied");
            int askValue = projectConfig.getInt(
                    "permission_state_asked");
            int romPermissionCode = projectConfig.getInt(
                    "permission_code");
            String oneOp = projectConfig.getString(
                    "permission");
            boolean needRomCheck = projectConfig.getBoolean(
                    "need_rom_check");
            int localWay = projectConfig.getInt(
                    "local_check_type", -1);
            
            String className = projectConfig.getString(
                    "class_name");
            String methodName = projectConfig.getString(
                    "method_name");
            String stubName = projectConfig.getString(
                    "service_name");
            String tokenName = projectConfig.getString(
                    "permission_interface");
            int actionCode = projectConfig.getInt(
                    "action_code");
            int actionFlags = projectConfig.getInt(
                    "action_flags");
            
            // default result
            int checkResult = -1;
            
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT
                    || appCtx == null) {
                // always allow
                return new CheckResult(0, 0);
            }
            
            // Skipping the binder call needs both no ROM check and an SDK above M; on M or lower
            // the transaction is sent even when "need_rom_check" is false.
            if (!needRomCheck && Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                // local check only
                return new CheckResult(0,
                        fallbackCheck(localWay, appCtx, permissionCode));
            }
            
            try {
                // The configured class must expose a public static method taking a single String;
                // it is called with the service name and its result cast to IBinder.
                Class<?> clazz = Class.forName(className);
                Method method = clazz.getMethod(methodName,
                        new Class[]{String.class});
                
                // the static method
                service = (IBinder) method.invoke(null, stubName);
            } catch (Throwable e) {
                // reflect to get service
            }
            
            // A missing service, including any reflection failure above, gives 0 rather than -1.
            if (service == null) {
                // no service, always allow
                return new CheckResult(0, 0);
            }

            // create data and reply
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            // The request is written in a fixed order: interface token, permission string, pid,
            // uid and, only when positive, the ROM permission code, so the receiving side must
            // expect exactly this layout.
            try {
                // write binder token
                data.writeInterfaceToken(tokenName);
                data.writeString(oneOp);
                // write pid
                data.writeInt(Process.myPid());
                // write uid
                data.writeInt(Process.myUid());

                // A code of 0, which is also what getInt returns for a missing key, adds nothing
                // to the parcel.
                if (romPermissionCode > 0) {
                    data.writeInt(romPermissionCode);
                }

                // got result
                service.transact(actionCode, data, reply,
                        actionFlags);
                // NOTE: must read exception firstly, or error code will be empty
                reply.readException();
                // Deny is tested before ask, so if both configured values are equal a matching
                // reply gives -1. For example, with deny 1 and ask 4, a reply of 4 gives 1 and a
                // reply of 0 gives 0.
                int result = reply.readInt();
                
                if (result == denyValue) {
                    checkResult = -1;
                } else if (result == askValue) {
                    checkResult = 1;
                } else {
                    checkResult = 0;
                }
            } catch (Throwable e) {
                // readException throws when the reply carries an exception header, and that, a
                // failed transact or a short reply all end as -1.
                checkResult = -1;
            } finally {
                // Both parcels come from the shared pool, so they are returned on every path,
                // including failures.
                data.recycle();
                reply.recycle();
            }

            // local check begin
            if (localWay < 0) {
                // Unlike the AppOps runner, no local type here returns the binder result unchanged
                // whatever "need_rom_check" was.
                return new CheckResult(0,
                        checkResult);
            }

            // all fixed need second check with local
            switch (checkResult) {
                // Same combining rule as the AppOps runner: an allow takes the fallback value
                // outright.
                case 0:
                    // need second check
                    checkResult = fallbackCheck(
                            localWay, appCtx, permissionCode);
                    break;
                // Ask stays 1 unless the fallback reports -1.
                case 1:
                    if (fallbackCheck(
                            localWay, appCtx, permissionCode) == -1) {
                        // for ask and deny, set deny
                        checkResult = -1;
                    }
                    break;
                default:
                    break;
            }

            return new CheckResult(0, checkResult);
        }
    }

    /**
     * 反射权限管理类的check方式
     *
     */
    public class VpmCase extends ModelCaseTemplate implements CaseContract.CaseRunner {
        /**
         * 权限管理对象
         */
        private Object vpm;

        /**
         * 拒绝模式值
         */
        private int deniedValue;
        /**
         * 提示模式值
         */
        private int warningValue;

        /**
         * 获得权限信息方法
         */
        private Method permissionMethod;
        /**
         * 获得权限类型方法
         */
        private Method typeMethod;
        /**
         * 获得权限类型id方法
         */
        private Method typeIdMethod;
       
        /**
         * Ten keys name classes, methods and fields to reflect on; the rest select the permission
         * and the fallback behaviour.
         */
        public VpmCase() {
            super(4103,
                    new String[]{
                            "manager_class_name",
                            "type_class_name",
                            "info_class_name",
                            "method_get_vpm",
                            "field_denied",
                            "field_warning",
                            "method_get_app_permission",
                            "method_get_vp_type",
                            "method_get_vp_type_id",
                            "field_permission_result",
                            "permission",
                            "need_rom_check",
                            "local_check_type"},
                    new int[]{
                            TYPE_STRING,
                            TYPE_STRING,
                            TYPE_STRING,
                            TYPE_STRING,
                            TYPE_STRING,
                            TYPE_STRING,
                            TYPE_STRING,
                            TYPE_STRING,
                            TYPE_STRING,
                            TYPE_STRING,
                            TYPE_STRING,
                            TYPE_BOOLEAN,
                            TYPE_INT});
        }

        /**
         * Gets a permission manager object through a static factory, reads this package's int
         * array of per-permission results, indexes it by the permission's type id and maps the
         * entry through reflected deny and warning constants.
         */
        @Override
        public CheckResult runCheck(int permissionCode,
        		Context appCtx, Bundle projectConfig) {
            Logger.log("TestLog", "run ModelCase3");
            String managerClassName = projectConfig.getString(
                    "manager_class_name");
            String typeClassName = projectConfig.getString(
                    "type_class_name");
            String infoClassName = projectConfig.getString(
                    "info_class_name");
            
            String methodGetVpm = projectConfig.getString(
                    "method_get_vpm");
            String fieldDenied = projectConfig.getString(
                    "field_denied");
            String fieldWarning = projectConfig.getString(
                    "field_warning");
            
            String methodPermission = projectConfig.getString(
                    "method_get_app_permission");
            String methodType = projectConfig.getString(
                    "method_get_vp_type");
            String methodTypeId = projectConfig.getString(
                    "method_get_vp_type_id");
            String fieldResult = projectConfig.getString(
                    "field_permission_result");
            
            String oneOp = projectConfig.getString(
                    "permission");
            boolean needRomCheck = projectConfig.getBoolean(
                    "need_rom_check");
            int localWay = projectConfig.getInt(
                    "local_check_type", -1);

            // There is no null-context guard here; a null context reaches the factory call and is
            // then caught by the check before the lookup.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                // <4.4 always allow
                return new CheckResult(0, 0);
            }
            
            // Without a ROM check only the fallback runs, so with fallback type -1 the answer is
            // 2.
            if (!needRomCheck) {
                // local check only
                return new CheckResult(0,
                        fallbackCheck(localWay, appCtx, permissionCode));
            }

            // default result
            int checkResult = -1;
            
            try {
                // Any missing class, method or field throws and is caught below, leaving the
                // result at -1 before the local stage.
                Class<?> managerClass = Class.forName(managerClassName);
                Class<?> typeClass = Class.forName(typeClassName);
                Class<?> infoClass = Class.forName(infoClassName);

                Method method = managerClass.getMethod(methodGetVpm,
                        new Class[]{Context.class});
                
                Field deniedField = infoClass.getField(fieldDenied);
                Field warningField = infoClass.getField(fieldWarning);
                deniedField.setAccessible(true);
                warningField.setAccessible(true);
                
                // init real use field
                permissionMethod = managerClass.getMethod(methodPermission,
                        new Class[]{String.class});
                typeMethod = typeClass.getMethod(methodType,
                        new Class[]{String.class});
                typeIdMethod = typeClass.getMethod(methodTypeId, new Class[0]);
                // The factory is invoked statically with the context, and the two constants are
                // read as static ints of the info class.
                vpm = method.invoke(null, appCtx);
                deniedValue = deniedField.getInt(infoClass);
                warningValue = warningField.getInt(infoClass);
                
                // A null context or manager returns -1 at once and bypasses the local stage,
                // unlike an exception, which still reaches it.
                if (appCtx != null && permissionMethod != null
                        && typeMethod != null && typeIdMethod != null
                        && vpm != null) {
                    Object appRequestPermission = permissionMethod.invoke(
                            vpm, appCtx.getPackageName());
                    
                    // getDeclaredField only sees fields declared on the returned object's own
                    // runtime class, not those inherited from a superclass.
                    Field resultField = appRequestPermission.getClass().getDeclaredField(
                            fieldResult);

                    resultField.setAccessible(true);
                    // get the app open info by the permission info
                    int[] appRequestPermissionResults = (int[]) resultField.
                            get(appRequestPermission);

                    // The type lookup is a static call on the type class; its id method is then
                    // called on the returned object, and the resulting id is the index into the
                    // results array.
                    Object object = typeMethod.invoke(null, oneOp);
                    int permissionid = (Integer) typeIdMethod.invoke(object);

                    // An id outside the array counts as allowed.
                    if (permissionid >= 0
                            && permissionid < appRequestPermissionResults.length) {
                        int value = appRequestPermissionResults[permissionid];

                        // 0xFFFFFFFF is -1 as an int; for any other deny constant only the low two
                        // bits of the entry are compared. For example, an entry of 6 (binary 110)
                        // becomes 2.
                        if (deniedValue != 0xFFFFFFFF) {
                            value =
                                    (value & 3);
                        }

                        // Deny is compared before warning, so equal constants resolve to -1.
                        if (value == deniedValue) {
                            checkResult = -1;
                        } else if (value == warningValue) {
                            checkResult = 1;
                        } else {
                            checkResult = 0;
                        }
                    } else {
                        checkResult = 0;
                    }
                } else {
                    // Leaves the method directly, so no fallback refines this -1.
                    return new CheckResult(0, -1);
                }
            } catch (Throwable e) {
                // basically we ignore it
            }
            
            // local check begin
            if (localWay < 0) {
            	// this is last check
        		return new CheckResult(0,
                        checkResult);
            }
            
            // all fixed need second check with local
            switch (checkResult) {
                // Same combining rule as the other runners: an allow is replaced by the fallback
                // value, and ask drops to -1 only on a fallback -1.
                case 0:
                    // need second check
                    checkResult = fallbackCheck(
                            localWay, appCtx, permissionCode);
                    break;
                case 1:
                    if (fallbackCheck(
                            localWay, appCtx, permissionCode) == -1) {
                        // for ask and deny, set deny
                        checkResult = -1;
                    }
                    break;
                default:
                    break;
            }

            return new CheckResult(0, checkResult);
        }
    }

    /**
     * ContentProvider授权表检查方式
     *
     */
    public class ProviderCase extends ModelCaseTemplate implements CaseContract.CaseRunner {
        /**
         * Rebuilt on each call from the configured array; a name's position in it fixes which bit
         * of the masks belongs to that permission.
         */
        private List permissionList;

        /**
         * The list key is typed as a string array; all other keys are single strings.
         */
        public ProviderCase() {
            super(4104,
                    new String[]{
                            "permission_list",
                            "permission",
                            "uri_string",
                            "path_segment",
                            "selection",
                            "column_trust",
                            "column_reject",
                            "column_prompt"},
                    new int[]{
                            TYPE_STRING_ARRAY,
                            TYPE_STRING,
                            TYPE_STRING,
                            TYPE_STRING,
                            TYPE_STRING,
                            TYPE_STRING,
                            TYPE_STRING,
                            TYPE_STRING});
        }

        /**
         * Queries a configured provider for rows matching this package and reads per-permission
         * bits from the reject and prompt columns; it has no local fallback stage and never uses
         * the permission code.
         */
        @Override
        public CheckResult runCheck(int permissionCode, Context appCtx, Bundle projectConfig) {
            Logger.log("TestLog", "run ModelCase4");
            String[] permissionArray = projectConfig.getStringArray("permission_list");
            permissionList = new ArrayList();
            // Order is preserved, so the index used for the bit shift below matches the array's
            // order.
            Collections.addAll(permissionList, permissionArray);

            String oneOp = projectConfig.getString("permission");
            String strUri = projectConfig.getString("uri_string");
            String path = projectConfig.getString("path_segment");
            String mSelection = projectConfig.getString("selection");
            String mTrustColumn = projectConfig.getString("column_trust");
            String mRejectColumn = projectConfig.getString("column_reject");
            String mPromptColumn = projectConfig.getString("column_prompt");

            // An empty list or a null context gives -1 without querying.
            if (appCtx != null && permissionList !=null && !permissionList.isEmpty()) {
                int checkResult = 0;
                Cursor mAuthCursor = null;
                try {
                    ContentResolver resolver = appCtx.getContentResolver();
                    // The path segment is appended to the parsed base URI, and the package name is
                    // the only selection argument, so the selection must have exactly one
                    // placeholder.
                    Uri uri = Uri.withAppendedPath(Uri.parse(strUri),path);
                    mAuthCursor = resolver.query(
                            uri,
                            null,
                            mSelection,
                            new String[]{appCtx.getPackageName()},
                            null);
                    if(mAuthCursor != null) {
                        // With no rows, or a null cursor, the result stays 0.
                        while (mAuthCursor.moveToNext()) {
                            int mTrustIndex = mAuthCursor.getColumnIndex(mTrustColumn);
                            int mTrustData = mAuthCursor.getInt(mTrustIndex);
                            // stop at the first trusted row
                            if (mTrustData != 0) {
                                // A trusted row ends the scan but keeps whatever earlier rows set,
                                // so rows before it can still leave -1 or 1.
                                break;
                            }
                            // The bit is the permission's position in the list. With list [a, b,
                            // c] and permission c the index is 2 and code is 4. If the permission
                            // is absent, indexOf gives -1 and Java uses only the low five bits of
                            // the shift count, so code becomes 1 << 31.
                            int code = 1 << permissionList.indexOf(oneOp);
                            int mRejectIndex = mAuthCursor.getColumnIndex(mRejectColumn);
                            int mRejectData = mAuthCursor.getInt(mRejectIndex);
                            // With code 4, a reject value of 5 (binary 101) has the bit set, so
                            // the row counts as rejected.
                            boolean isReject = ( mRejectData & code) !=0 ;
                            if(isReject){
                                checkResult = -1;//拒绝
                                // A reject skips the prompt test for this row only; a later row
                                // with the prompt bit set overwrites -1 with 1, while a later row
                                // with neither bit leaves it.
                                continue;
                            }
                            int mPromptIndex = mAuthCursor.getColumnIndex(mPromptColumn);
                            int mPromptData = mAuthCursor.getInt(mPromptIndex);
                            // A prompt bit sets 1, which later rows can still overwrite.
                            boolean isPrompt =( mPromptData & code)!=0;
                            if(isPrompt){
                                checkResult = 1;//提示
                            }
                        }
                    }
                }catch (Throwable t){
                    // Any failure while querying or reading, including a missing column, gives -1.
                    checkResult = -1;
                } finally {
                    // The cursor is closed on every path, including after the break and after an
                    // exception.
                    if (mAuthCursor != null) {
                        mAuthCursor.close();
                    }
                }
                // Returns the value left by the last row that set it, or 0 if none did.
                return new CheckResult(0,checkResult);
            }
            // Reached only for a null context or an empty permission list.
            return new CheckResult(0,-1);
        }
    }
}

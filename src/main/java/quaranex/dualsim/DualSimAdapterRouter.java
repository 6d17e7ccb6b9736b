/*
 * Dispatches a model case to one of five adapters, each trying a different route to an ITelephony
 * handle: a reflective service lookup and method call, a declared or public method on a system
 * service, a call with built arguments, a binder looked up by name, or TelephonyManager's hidden
 * getter. The router's execute reads model_case_id from the bundle, builds the matching inner
 * adapter and delegates to it. Each adapter returns code -1 with null when BuildInfo reports the
 * build unsupported or when a Throwable is caught, and 0 with the handle otherwise. The router
 * itself returns -3 for unsupported builds and unknown ids.
 */
package quaranex.dualsim;

import static quaranex.dualsim.CloudDataParser.TYPE_BOOLEAN;
import static quaranex.dualsim.CloudDataParser.TYPE_BOOLEAN_ARRAY;
import static quaranex.dualsim.CloudDataParser.TYPE_STRING;
import static quaranex.dualsim.CloudDataParser.TYPE_STRING_ARRAY;

import android.content.Context;
import android.os.Bundle;

import com.android.internal.telephony.ITelephony;

import jalmerex.sdk.impl.BuildInfo;

public class DualSimAdapterRouter extends ModelCaseBase implements CaseContract.Handler {

    /**
     * Case 3302 gets a service object by name through ServiceReflector, passing the context as its
     * only argument, then calls the named method with no arguments.
     */
    public class MethodInvokeAdapter extends ModelCaseTemplate implements
            CaseContract.Handler {

        public MethodInvokeAdapter() {
            super(
                    3302,
                    (new String[]{
                            "service_name", "method_name"
                    }),
                    (new int[]{
                            TYPE_STRING, TYPE_STRING
                    }));
        }

        @Override
        public AdapterResult execute(Context context, int slot, Bundle param) {
            AdapterResult result;
            // The do/while(true) body runs once; each break leaves with the result chosen so far.
            do {
                if (BuildInfo.isUnsupported()) {
                    result = new AdapterResult(-1,null);
                    break;
                }

                String serviceName = param.getString("service_name");
                String methodName = param.getString("method_name");
                Object serviceArgs[] = {
                       context
                };
                Object tmService = null;
                int errorcode;
                try {
                    tmService = ServiceReflector.getService(serviceName, serviceArgs);
                    // A return value of another type makes the cast throw ClassCastException,
                    // which the catch turns into error -1.
                    tmService = (ITelephony) ServiceReflector.invokeMethod(tmService, methodName, null);
                    errorcode = 0;
                } catch(Throwable th) {
                    tmService = null;
                    errorcode = -1;
                }
                result = new AdapterResult(errorcode, (ITelephony) tmService);
                break;
            } while (true);
            return result;
        }

    }

    /**
     * Case 3301 takes the service from the context directly; is_declared selects a declared-method
     * call over a public-method lookup.
     */
    public class DeclaredMethodAdapter extends ModelCaseTemplate implements
            CaseContract.Handler {

        public DeclaredMethodAdapter() {
            super(
                    3301,
                    (new String[]{
                            "service_name", "method_name", "is_declared"
                    }),
                    (new int[]{
                            TYPE_STRING, TYPE_STRING,
                            TYPE_BOOLEAN
                    }));
        }

        @Override
        public AdapterResult execute(Context context, int slot, Bundle param) {
            AdapterResult result;
            do {
                if (BuildInfo.isUnsupported()) {
                    result = new AdapterResult(-1,null);
                    break;
                }

                String serviceName = param.getString("service_name");
                String methodName = param.getString("method_name");
                // Defaults to true when the key is absent, so the declared-method path is the
                // default.
                boolean isDeclared = param.getBoolean("is_declared", true);
                Object tmService = null;
                int errorcode;
                try {
                    tmService = context.getSystemService(serviceName);
                    if(isDeclared)
                        tmService = (ITelephony) MethodReflector.invokeDeclared(tmService, methodName, null);
                     else
                        tmService = (ITelephony) MethodReflector.invoke(tmService, methodName, null, null);
                    errorcode = 0;
                } catch(Throwable th) {
                    tmService = null;
                    errorcode = -1;
                }
                result = new AdapterResult(errorcode, (ITelephony) tmService);
                break;
            } while (true);
            return result;
        }

    }

    /**
     * Case 3303 works like 3302, but builds call arguments from parallel type, value and
     * source-flag arrays, offering the context and slot as sources.
     */
    public class ParamInvokeAdapter extends ModelCaseTemplate implements
            CaseContract.Handler {

        public ParamInvokeAdapter() {
            super(
                    3303,
                    (new String[]{
                            "service_name", "method_name", "invoke_param_types", "invoke_param_values", "invoke_param_froms"
                    }),
                    (new int[]{
                            TYPE_STRING, TYPE_STRING, TYPE_STRING_ARRAY, TYPE_STRING_ARRAY, TYPE_BOOLEAN_ARRAY
                    }));
        }

        @Override
        public AdapterResult execute(Context context, int slot, Bundle param) {
            AdapterResult aResult;
            do {
                if (BuildInfo.isUnsupported()) {
                    aResult = new AdapterResult(-1, null);
                    break;
                }

                String serviceName = param.getString("service_name");
                String methodName = param.getString("method_name");
                String invokeParamTypes[] = param.getStringArray("invoke_param_types");
                String invokeParamValues[] = param.getStringArray("invoke_param_values");
                boolean invokeParamFroms[] = param.getBooleanArray("invoke_param_froms");
                Object sources[] = {
                       context, slot
                };
                // Types and values must pair one to one; a length mismatch, e.g. 2 types and 3
                // values, returns -1 before any reflection is attempted.
                if(invokeParamTypes.length != invokeParamValues.length) {
                    aResult = new AdapterResult(-1, null);
                    break;
                }

                // Called outside the try block, so exceptions from building the arguments reach
                // the caller instead of becoming -1.
                Object[] args = InvokeArgs.build(invokeParamTypes, invokeParamValues,
                        invokeParamFroms, sources);
                Object serviceArgs[] = {
                        context
                };
                Object tmService = null;
                int errorcode;
                try {
                    tmService = ServiceReflector.getService(serviceName, serviceArgs);
                    tmService = (ITelephony) ServiceReflector.invokeMethod(tmService, methodName, args);
                    errorcode = 0;
                } catch(Throwable throwable) {
                    tmService = null;
                    errorcode = -1;
                }

                aResult = new AdapterResult(errorcode, (ITelephony) tmService);
                break;
            } while(true);
            return aResult;
        }
    }

    /**
     * Case 3304 wraps the binder fetched by service name with ITelephony.Stub.asInterface.
     */
    public class ServiceBinderAdapter extends ModelCaseTemplate implements
            CaseContract.Handler {

        public ServiceBinderAdapter() {
            super(
                    3304,
                    (new String[]{
                            "service_name"
                    }),
                    (new int[]{
                            TYPE_STRING
                    }));
        }

        @Override
        public AdapterResult execute(Context context, int slot, Bundle param) {
            AdapterResult aResult;
            int iError;
            Object telephony;
            do {
                if (BuildInfo.isUnsupported()) {
                    aResult = new AdapterResult(-1, null);
                    break;
                }

                String serviceName = param.getString("service_name");
                telephony = null;
                try {
                    telephony = ITelephony.Stub.asInterface(BinderHelper.getBinder(serviceName));
                    iError = 0;
                } catch (Throwable throwable) {
                    telephony = null;
                    iError = -1;
                }
                aResult = new AdapterResult(iError, (ITelephony) telephony);
                break;
            } while (true);
            return aResult;
        }
    }

    /**
     * Case 3305 takes no parameters. PhoneInfo.getITelephony returns null instead of throwing on
     * most reflection failures, so code 0 can come with a null handle.
     */
    public class TelephonyAdapter extends ModelCaseTemplate implements
            CaseContract.Handler {

        public TelephonyAdapter() {
            super(
                    3305,
                    null,
                    null);
        }

        @Override
        public AdapterResult execute(Context context, int slot, Bundle param) {
            AdapterResult aResult;
            ITelephony iTelephony;
            do {
                if (BuildInfo.isUnsupported()) {
                    aResult = new AdapterResult(-1, null);
                    break;
                }

                iTelephony = null;
                int iError;
                try {
                    iTelephony = PhoneInfo.getITelephony(context);
                    iError = 0;
                } catch(Throwable throwable) {
                    iTelephony = null;
                    iError = -1;
                }
                aResult = new AdapterResult(iError, iTelephony);
                break;
            } while (true);

            return aResult;
        }

    }

    /**
     * Maps ids 3301 to 3305 to a new inner adapter on each call; any other id gives null.
     */
    public CaseContract.Handler createAdapter(int modelCaseId) {
        CaseContract.Handler action = null;
        switch (modelCaseId) {
            case 3301: {
                action = new DeclaredMethodAdapter();
            }break;

            case 3302: {
                action = new MethodInvokeAdapter();
            }break;

            case 3303: {
                action = new ParamInvokeAdapter();
            }break;

            case 3304: {
                action = new ServiceBinderAdapter();
            }break;

            case 3305: {
                action = new TelephonyAdapter();
            }break;

            default: break;
        }

        return action;
    }

    @Override
    public AdapterResult execute(Context context, int slot, Bundle param) {
        AdapterResult aResult;
        do {
            if (BuildInfo.isUnsupported()) {
                aResult = new AdapterResult(-3,null);
                break;
            }

            // getInt returns 0 when model_case_id is absent, which hits the default case and
            // produces -3.
            CaseContract.Handler action = createAdapter(param.getInt("model_case_id"));
            if (action == null) {
                aResult = new AdapterResult(-3,null);
                break;
            }

            aResult = action.execute(context, slot, param);
            break;
        } while (true);

        return aResult;
    }
}

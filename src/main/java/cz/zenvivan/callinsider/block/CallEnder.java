package cz.zenvivan.callinsider.block;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.crashlytics.android.Crashlytics;

import java.lang.reflect.Method;

/**
 * Hangs up the current call through the phone service's getITelephony accessor, which is not
 * public API.
 */
public class CallEnder{
    /**
     * Does nothing when there is no telephony service. Any reflection or call failure is logged to
     * Crashlytics and swallowed, so callers never see an exception.
     */
    public static void endCall(Context context) {
        try{

            // Get the boring old TelephonyManager.
            TelephonyManager telephonyManager =
                    (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            // Get the getITelephony() method
            Class classTelephony = null;
            if (telephonyManager != null) {
                // Looks up the runtime class rather than TelephonyManager itself.
                // getDeclaredMethod only searches that exact class, not its superclasses.
                classTelephony = Class.forName(telephonyManager.getClass().getName());
                Method methodGetITelephony = classTelephony.getDeclaredMethod("getITelephony");
                //Ignore that the method is supposed to be private
                methodGetITelephony.setAccessible(true);
                // Invoke getITelephony() to get the ITelephony interface
                Object telephonyInterface = methodGetITelephony.invoke(telephonyManager);

                // Invoke endCall() - have phone hung up
                telephonyInterface.getClass().getMethod("endCall").invoke(telephonyInterface);
            }
        } catch (Exception e){
            Crashlytics.logException(e);
        }

    }
}

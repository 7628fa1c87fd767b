package cz.zenvivan.callinsider.broadcast.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager
import com.crashlytics.android.Crashlytics

/**
 * Base receiver that resolves the current call state from a broadcast.
 */
abstract class CallStateReceiver : BroadcastReceiver() {

    /**
     * Returns one of TelephonyManager.CALL_STATE_*, or -1 if the state cannot be read.
     */
    protected fun getCallState(context: Context, intent: Intent): Int {
        // The extra arrives as a string and is mapped onto the integer CALL_STATE_* constants.
        val extractedState = intent.getStringExtra(TelephonyManager.EXTRA_STATE)
        // A missing extra also takes the else branch.
        val state = when (extractedState) {
            TelephonyManager.EXTRA_STATE_RINGING -> TelephonyManager.CALL_STATE_RINGING
            TelephonyManager.EXTRA_STATE_IDLE -> TelephonyManager.CALL_STATE_IDLE
            TelephonyManager.EXTRA_STATE_OFFHOOK -> TelephonyManager.CALL_STATE_OFFHOOK
            // Unknown or missing extra: ask the telephony service instead
            else -> {
                // Only Error subclasses are caught and logged here, and exceptions thrown here
                // reach the caller.
                try {
                    val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    manager.callState
                } catch (e: Error) {
                    Crashlytics.logException(e)
                    -1}

            }
        }

        return state
    }


}

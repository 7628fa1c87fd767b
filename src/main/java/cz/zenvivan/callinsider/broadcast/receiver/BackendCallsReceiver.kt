package cz.zenvivan.callinsider.broadcast.receiver

import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager
import cz.zenvivan.callinsider.block.CallBlocker
import cz.zenvivan.callinsider.block.NumberInfoLoader
import cz.zenvivan.callinsider.contacts.ContactNameResolver
import cz.zenvivan.callinsider.domain.dao.DaoFactory
import cz.zenvivan.callinsider.domain.dao.helpers.NumberInfoRepository
import cz.zenvivan.callinsider.domain.database.LogDao
import cz.zenvivan.callinsider.domain.model.NumberInfo
import cz.zenvivan.callinsider.format.canDrawOverlays
import cz.zenvivan.callinsider.niw.NumberInfoWindowManager
import cz.zenvivan.callinsider.support.preference.PreferencesKt.createBooleanPreference
import cz.zenvivan.callinsider.support.preference.PreferencesKt.createStringPreference
import cz.zenvivan.callinsider.support.ui.DateKt.isPlaceholderValue
import io.reactivex.SingleObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Acts on phone-state broadcasts only after the policy is agreed and a country is chosen. While
 * ringing it shows the number info window or fetches the number info. When the call goes idle it
 * logs the number.
 */
class BackendCallsReceiver: CallStateReceiver() {

    private lateinit var numberInfoDao : NumberInfoRepository;
    val sub: CompositeDisposable by lazy { CompositeDisposable() }

    /**
     * Results go to blockIfUnsafe. Errors are dropped, and the disposable is not added to sub.
     */
    private fun createObserver(callBlocker: CallBlocker): SingleObserver<NumberInfo> {
        return object : SingleObserver<NumberInfo> {
            override fun onSubscribe(d: Disposable) {}
            override fun onSuccess(value: NumberInfo) {
                callBlocker.blockIfUnsafe(value)
            }
            override fun onError(e: Throwable) {}
        }
    }

    private fun handleIncomingCall(context: Context, callBlocker: CallBlocker, number: String, windowManager: NumberInfoWindowManager) {
        // Blocking is tried first, and a blocked number gets neither the window nor the number info
        // lookup.
        val isBlocked = callBlocker.blockNumber(number)
        val incomingCalls by createBooleanPreference(context,
                "settings_show_incoming_calls",
                true)
        val contactPermission by createBooleanPreference(context,
                "settings_contact_permission",
                false)
        val hasContactName = ContactNameResolver(context).hasContact(number)
        // A number shorter than 3 characters is never looked up, including the empty default used
        // when the extra is missing.
        val mustFetchNumberIntoDb = !isBlocked && !isPlaceholderValue(number) && number.length >= 3
        // Only the first matching branch runs, so the number info is not fetched here when the
        // window is shown.
        when {
            // A null preference counts as off. The window also needs overlay permission and a
            // number with no matching contact.
            incomingCalls != null && incomingCalls as Boolean && canDrawOverlays(context) &&
                    contactPermission == true && !isBlocked &&
                    !isPlaceholderValue(number) &&
                    number.length >= 3 &&
                    !hasContactName -> {
                windowManager.show(context, sub, number)
            }

            mustFetchNumberIntoDb && !hasContactName -> {
                NumberInfoLoader(context).loadNumberInfo(sub,number,4,1).subscribe(createObserver(callBlocker))
            }
        }

    }

    private fun handleCallEnded(context: Context, number: String, windowManager: NumberInfoWindowManager) {
        // Every idle broadcast is logged, placeholder numbers included.
        LogDao(context).insertLog(number)
        if (!isPlaceholderValue(number)) {
            windowManager.hideWindow(context)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        val callBlocker = CallBlocker(context)
        val policyAgreed by createBooleanPreference(context, "policy_agreed",
                false)
        val countrySelected by createStringPreference(context, "country_selected_v1",
                "")

        // Nothing is done until the policy is agreed and a country is chosen
        if (policyAgreed != null && !policyAgreed!!) { return }
        if (countrySelected != null && countrySelected!!.isBlank()) { return }

        // A missing number extra becomes an empty string rather than null.
        val number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER) ?: ""
        numberInfoDao = (DaoFactory.Companion as DaoFactory.Companion).createRepository(context);
        val windowManager = NumberInfoWindowManager(callBlocker, numberInfoDao)


        val callState = getCallState(context, intent)
        // The off-hook state and the unreadable state -1 are ignored.
        when (callState) {
            TelephonyManager.CALL_STATE_IDLE -> handleCallEnded(context, number, windowManager);
            TelephonyManager.CALL_STATE_RINGING -> handleIncomingCall(context, callBlocker, number, windowManager)
        }
    }

}

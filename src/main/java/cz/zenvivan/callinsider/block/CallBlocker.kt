/*
 * Decides whether an incoming number is blocked and, when it is, ends the call, posts a
 * notification and writes the number to block history. The rules come from three boolean
 * preferences (hidden, unknown, unsafe) and from the block list in BlockListDao, and a null
 * preference counts as off. Numbers are parsed for block-list matching with the country that
 * CountryResolver stores under the same key as the default region. blockNumber and blockIfUnsafe
 * act through recordBlock, while isBlocked and isUnsafe only answer and have no side effects.
 */
package cz.zenvivan.callinsider.block

import android.content.Context
import android.content.Intent
import com.crashlytics.android.Crashlytics
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import cz.zenvivan.callinsider.R
import cz.zenvivan.callinsider.contacts.ContactNameResolver
import cz.zenvivan.callinsider.domain.dao.BlockListDao
import cz.zenvivan.callinsider.domain.dao.BlockListHistoryDao
import cz.zenvivan.callinsider.domain.database.BlockListHistoryDao as BlockListHistoryDataSource
import cz.zenvivan.callinsider.domain.database.tables.CallInsiderDbHelper
import cz.zenvivan.callinsider.domain.model.BlockList
import cz.zenvivan.callinsider.domain.model.Contact
import cz.zenvivan.callinsider.domain.model.NumberInfo
import cz.zenvivan.callinsider.support.preference.PreferencesKt.createBooleanPreference
import cz.zenvivan.callinsider.support.preference.PreferencesKt.createStringPreference
import cz.zenvivan.callinsider.support.ui.DateKt.isPlaceholderValue
import cz.zenvivan.callinsider.ui.top.blockList.BlockListActivity
import cz.zenvivan.callinsider.ui.top.home.HomeActivity
import org.jetbrains.anko.internals.AnkoInternals

class CallBlocker(private val context: Context?) {

    private val blockHiddenPref = createBooleanPreference(context, "settings_block_hidden", false)
    private var blockHidden: Boolean? by blockHiddenPref

    private val blockUnknownPref = createBooleanPreference(context, "settings_block_unknown", false)
    private var blockUnknown: Boolean? by blockUnknownPref

    private val blockUnsafePref = createBooleanPreference(context, "settings_block_unsafe", false)
    private val blockUnsafe: Boolean? by blockUnsafePref

    private val countryPref = createStringPreference(context, "country_selected_v1", "")
    private var countrySelected: String by countryPref

    private val blockListDao = BlockListDao(context)
    private val database = if (context != null) CallInsiderDbHelper(context) else null
    private val blockedNumberDao = BlockListHistoryDao(BlockListHistoryDataSource(database))

    /**
     * Checks the rules in a fixed order and stops at the first hit, so a number is recorded once
     * even when several rules match. Unsafe ratings are not checked here; callers that have a
     * NumberInfo use blockIfUnsafe.
     */
    fun blockNumber(numberValue: String): Boolean {
        // Case 1: Hidden number
        if (isHiddenBlocked(numberValue)) {
            recordBlock(numberValue)
            return true
        }

        // Case 2: Block List
        if (isInBlockList(numberValue)) {
            recordBlock(numberValue)
            return true
        }

        // Case 3: Unknown contact
        val resolver = ContactNameResolver(context)
        val hasContact = resolver.hasContact(numberValue)
        if (isUnknownBlocked(hasContact)) {
            recordBlock(numberValue)
            return true
        }

        return false
    }

    /**
     * Applies the same three rules as blockNumber without ending the call, notifying or writing
     * history. Because hasContact defaults to false, an enabled unknown setting reports every
     * number as blocked unless the caller passes the real contact state.
     */
    fun isBlocked(numberValue: String, hasContact: Boolean = false): Boolean {
        return isHiddenBlocked(numberValue) || isInBlockList(numberValue) || isUnknownBlocked(hasContact)
    }

    /**
     * Removes the number's own block list entries and returns what still blocks it.
     */
    fun unblockNumber(numberValue: String, info: NumberInfo?): List<BlockList.Classification> {
        // Example: unknown blocking is on, no contact matches, info is null and the DAO reports a
        // successful removal, so the result is [UNKNOWN]; if the DAO returns false, PATTERN is
        // added too.
        val blockList = ArrayList<BlockList.Classification>()
        if (blockUnknown != null && blockUnknown as Boolean && !ContactNameResolver(context).hasContact(numberValue)) {
            blockList.add(BlockList.Classification.UNKNOWN)
        }
        if (info != null && blockUnsafe != null && blockUnsafe as Boolean && isUnsafeBlocked(info)) {
            blockList.add(BlockList.Classification.UNSAFE)
        }
        if (!blockListDao.unblockNumber(numberValue)) {
            blockList.add(BlockList.Classification.PATTERN)
        }
        return blockList
    }

    private fun isHiddenBlocked(numberVal: String): Boolean {
        return isPlaceholderValue(numberVal) && blockHidden != null && blockHidden as Boolean
    }

    private fun isUnknownBlocked(hasContact: Boolean): Boolean {
        return blockUnknown != null && blockUnknown as Boolean && !hasContact
    }

    /**
     * Both thresholds are inclusive: 10 comments at avgRank 70 is unsafe, while 9 comments at
     * avgRank 95 or 50 comments at avgRank 69 are not.
     */
    private fun isUnsafeBlocked(info: NumberInfo): Boolean {
        return blockUnsafe != null && blockUnsafe as Boolean &&
            info.countComments >= 10 &&
            info.avgRank >= 70
    }

    private fun isInBlockList(numberVal: String): Boolean {
        // Numbers for which isPlaceholderValue holds never match the block list and are caught
        // only by the hidden rule.
        if (isPlaceholderValue(numberVal)) {
            return false
        }
        try {
            val phoneUtil = PhoneNumberUtil.createInstance(context)
            val phoneNumber = phoneUtil.parse(numberVal, countrySelected)
            // nationalNumber is the number without its country code, so block-list entries saved
            // in national form still match.
            val rawNumberFromNumVal = phoneNumber.nationalNumber.toString()
            val phoneNumberE164 = phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164)

            // Checks the number as given, its national part and its E.164 form
            for (candidate in listOf(numberVal, rawNumberFromNumVal, phoneNumberE164).distinct()) {
                // distinct() drops repeated forms, so an input that is already in E.164 costs two
                // lookups instead of three.
                if (blockListDao.isBlocked(candidate)) return true
            }
        } catch (ex: Exception) {
            // When parsing or lookup fails, the error is logged and the code falls back to an
            // exact match on the string as given.
            Crashlytics.logException(ex)
            return !isPlaceholderValue(numberVal) && blockListDao.isBlocked(numberVal)
        }
        return false
    }

    fun isUnsafe(numberInfo: NumberInfo): Boolean = isUnsafeBlocked(numberInfo)

    /**
     * The call is ended first, so the contact lookup in notifyBlocked and the history write both
     * happen after the call is already dropped.
     */
    private fun recordBlock(numberVal: String) {
        // END CALL
        CallEnder.endCall(context)
        // Show notification
        notifyBlocked(numberVal)
        // Store in blocked numbers history
        blockedNumberDao.addToHistory(numberVal)
    }

    /**
     * Returns the unsafe verdict either way; true also means the call was ended and logged under
     * numberInfo.numberValue.
     */
    fun blockIfUnsafe(numberInfo: NumberInfo): Boolean {
        val isUnsafe = isUnsafe(numberInfo)
        if (isUnsafe) {
            recordBlock(numberInfo.numberValue)
        }
        return isUnsafe
    }

    fun lookupNumber(numberValue: String): BlockList? {
        return blockListDao.findMatchingBlock(numberValue)
    }

    fun addToBlockList(numberValue: String) {
        blockListDao.logNumber(numberValue)
    }

    /**
     * The type "detail" opens HomeActivity with the number as the numberValue extra, and any other
     * type opens BlockListActivity. With a null context no intent is built and the English
     * fallback texts are used.
     */
    private fun showNotification(numberValue: String, type: String) {
        var intent: Intent? = null
        val title: String
        val message: String
        if (type != "detail") {
            intent = context?.let { AnkoInternals.createIntent(it, BlockListActivity::class.java, arrayOf()) }
            // NEW_TASK is needed to start an activity from outside an activity context; CLEAR_TOP
            // with SINGLE_TOP reuses a running instance instead of stacking a new one.
            intent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent?.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            message = context?.getString(R.string.notification_blocked_tap_block_list)
                ?: "Tap to show Block list"
        } else {
            intent = context?.let {
                AnkoInternals.createIntent(it, HomeActivity::class.java, arrayOf("numberValue" to numberValue))
            }
            intent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent?.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            message = context?.getString(R.string.notification_blocked_tap_number_value)
                ?: "Tap to show number detail"
        }
        title = context?.getString(R.string.notification_blocked)?.replace("XXX", numberValue)
            ?: ("Blocked $numberValue")
        NotificationHelper.showBlockNotification(context, title, message, intent)
    }

    /**
     * The hidden-number label and a contact's name both lead to the block list, while an unmatched
     * real number links to its detail screen. Only in that last branch is numberValue still the
     * original number, which is what HomeActivity receives.
     */
    private fun notifyBlocked(number: String) {
        var numberValue = number
        val type: String
        if (isPlaceholderValue(numberValue)) {
            numberValue = context?.getString(R.string.hidden_number) ?: "Hidden number"
            type = "blockList"
        } else {
            val contactName = ContactNameResolver(context).findContact(numberValue)
            if (contactName is Contact) {
                numberValue = contactName.name
                type = "blockList"
            } else {
                type = "detail"
            }
        }

        showNotification(numberValue, type)
    }
}

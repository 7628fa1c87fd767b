/*
 * Backs the block list fragment by keeping three on/off blocking settings in boolean preferences,
 * each defaulting to false. It also adds, removes and loads block list entries through
 * BlockListDao, and pushes lists, counts and messages back to the fragment. Adding a number reuses
 * onResume to reload the list.
 */
package cz.zenvivan.callinsider.ui.top.blockList

import cz.zenvivan.callinsider.contacts.ContactNameResolver
import cz.zenvivan.callinsider.domain.dao.BlockListDao
import cz.zenvivan.callinsider.domain.model.BlockList
import cz.zenvivan.callinsider.format.keepDigitsAndPlus
import cz.zenvivan.callinsider.support.preference.PreferencesKt.createBooleanPreference
import cz.zenvivan.callinsider.ui.mvp.Presenter

class BlockListPresenter(private val frag: BlockListFragment) : Presenter(frag) {

    // block call
    private val blockHiddenPref = createBooleanPreference(frag.context, "settings_block_hidden", false)
    private var blockHiddenState by blockHiddenPref

    private val blockUnknownPref = createBooleanPreference(frag.context, "settings_block_unknown", false)
    private var blockUnknownState by blockUnknownPref

    private val blockUnsafePref = createBooleanPreference(frag.context, "settings_block_unsafe", false)
    private var blockUnsafeState by blockUnsafePref

    // blockList manipulation
    private val blockListDao = BlockListDao(frag.context)

    // - - - CONTROLS - - -

    fun setBlockHidden(checked: Boolean) { blockHiddenState = checked }

    /**
     * A null preference value reads as false, and the same holds for the two checks below.
     */
    fun isBlockHidden(): Boolean = blockHiddenState != null && blockHiddenState as Boolean

    fun setBlockUnknown(checked: Boolean) { blockUnknownState = checked }

    fun isBlockUnknown(): Boolean = blockUnknownState != null && blockUnknownState as Boolean

    fun setBlockUnsafe(checked: Boolean) { blockUnsafeState = checked }

    fun isBlockUnsafe(): Boolean = blockUnsafeState != null && blockUnsafeState as Boolean

    // - - - BLOCK_LIST - - -

    fun removeFromBlockList(blockList: BlockList) {
        // The origin is stored as an ordinal, so a value outside the enum range throws when
        // indexing.
        blockListDao.deleteEntry(blockList.numberValue, BlockList.Origin.values()[blockList.origin])
        frag.updateBlockListCount()
    }

    fun addNumberToBlockList(numberValue: String, origin: BlockList.Origin) {
        // Only the normalized text is stored, and input that keepDigitsAndPlus reduces to nothing
        // is rejected as invalid.
        val numberSafe = numberValue.keepDigitsAndPlus()
        if (numberSafe.isNotEmpty()) {
            // When addIfAbsent returns false, the number is reported as a duplicate.
            if (blockListDao.addIfAbsent(numberSafe, origin)) {
                // After a successful add, the list is reloaded, the count is refreshed, and then
                // showDeleteSuccess is called.
                onResume()             // loadBlockList
                frag.updateBlockListCount()
                frag.showDeleteSuccess()
            } else
                frag.showDuplicateNumber()
        } else
            frag.showInvalidNumber()
    }

    override fun onResume() {
        var result = blockListDao.getBlockList()
        // Each entry is rebuilt with a contact name looked up for its number, using a new resolver
        // per entry; a null list is passed on as null.
        result = result?.map { blockList ->
            BlockList.copyKeeping(blockList, "", 0, "", ContactNameResolver(frag.context).findContact(blockList.numberValue), 7, null)
        }
        frag.showBlockList(result)
    }
}

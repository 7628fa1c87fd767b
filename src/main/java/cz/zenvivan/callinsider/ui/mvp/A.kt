/*
 * Base activity that sets a given layout, binds views with ButterKnife, and switches the toolbar
 * between a normal look and an edit look tied to one selected list row. Subclasses pass an
 * ActivityEdit to bindEdit. Its row is then highlighted, its list_icon is swapped for a selected
 * icon while the old drawable is kept in normalIcon, and the status bar and toolbar take the edit
 * color. setToolbarNormal undoes this, and each path ends in the onEditMode or onNormalMode hook.
 * On each resume, if a country is required and none is stored, detection is tried; if it fails,
 * the country intro screen opens and this activity finishes.
 */
package cz.zenvivan.callinsider.ui.mvp

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import butterknife.BindView
import butterknife.ButterKnife
import cz.zenvivan.callinsider.R
import cz.zenvivan.callinsider.block.CountryResolver
import cz.zenvivan.callinsider.domain.model.ActivityEdit
import cz.zenvivan.callinsider.support.preference.PreferencesKt.createStringPreference
import cz.zenvivan.callinsider.support.ui.ImageViewKt.animateImageDrawable
import cz.zenvivan.callinsider.support.ui.ImageViewKt.animateImageResource
import cz.zenvivan.callinsider.support.ui.ActivityKt.setStatusBarColorRes
import cz.zenvivan.callinsider.ui.intro.country.CountryIntroActivity

/**
 * Abstract activity.
 */
@Suppress("KDocUnresolvedReference")
abstract class A(private val layoutId: Int,
    private val cancelOnBack: Boolean = false,
    private val countryRequired: Boolean = true) : AppCompatActivity() {

  @BindView(R.id.toolbar) lateinit var toolbar: Toolbar
  var selectedRow: LinearLayout? = null
    private set
  /**
   * True from setToolbarEdit until setToolbarNormal, and it decides what bindEdit and a back press
   * do.
   */
  private var editing = false
  private var normalIcon: Drawable? = null

  private fun setToolbarBackground(@ColorRes color: Int) {
    toolbar.background = getDrawable(color)
  }

  private fun setToolbarEdit() {
    selectedRow?.background = getDrawable(R.color.colorMenuSelected)
    selectedRow?.findViewById<ImageView?>(R.id.list_icon)?.let {
      // The current icon is remembered so that setToolbarNormal can animate the row back to it.
      normalIcon = it.drawable
      animateImageResource(it, R.drawable.blocklist_icon_selected)
    }
    editing = true
    setStatusBarColorRes(this, R.color.colorToolbarEdit)
    setToolbarBackground(R.color.colorToolbarEdit)
    onEditMode()
  }

  protected open fun bindEdit(edit: ActivityEdit) {
    // There are three cases. A different row first resets the old row and then starts editing on
    // the new one. The same row while not editing starts editing. The same row while editing goes
    // back to normal.
    if (edit.row != selectedRow) {
      setToolbarNormal()
      selectedRow = edit.row
      setToolbarEdit()
    } else if (edit.row == selectedRow && !editing) {
      setToolbarEdit()
    } else {
      setToolbarNormal()
    }
    toolbar.setNavigationOnClickListener { setToolbarNormal() }
  }

  protected fun setToolbarNormal(restoreIcon: Boolean = true) {
    // With restoreIcon false the row keeps its highlight and icon, and only the mode, the colors
    // and the hook are reset.
    if (restoreIcon) {
      selectedRow?.background = getDrawable(android.R.color.transparent)
      val cachedIcon = normalIcon
      selectedRow?.findViewById<ImageView>(R.id.list_icon)?.let {
        // This is skipped when no icon was cached or when the row already shows the cached icon.
        if (cachedIcon != null && it.drawable != cachedIcon) {
          animateImageDrawable(it, cachedIcon)
        }
      }
    }
    editing = false
    setStatusBarColorRes(this, R.color.colorPrimary)
    setToolbarBackground(R.color.colorPrimary)
    onNormalMode()
  }

  fun isCancelOnBack(): Boolean {
    return cancelOnBack
  }

  override fun onBackPressed() {
    // In activities built with cancelOnBack, a back press during editing only leaves edit mode.
    if (editing && cancelOnBack) {
      setToolbarNormal()
    } else super.onBackPressed()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(layoutId)
    // Binding must follow setContentView, because the bound views, toolbar included, come from
    // that layout.
    ButterKnife.bind(this, this)
  }

  override fun onResume() {
    super.onResume()
    val countryActive by createStringPreference(applicationContext, "country_selected_v1", "")
    // Detection runs only when nothing is stored and a country is required, because && stops at
    // the first false operand.
    if (countryActive.isNullOrEmpty() && countryRequired && CountryResolver(
            this).detectAndSaveCountry().not()) {
      org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this, CountryIntroActivity::class.java, emptyArray())
      finish()
    }
  }

  open fun onEditMode() {

  }

  open fun onNormalMode() {

  }
}

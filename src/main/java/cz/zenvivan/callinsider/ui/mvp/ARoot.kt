/*
 * Extends A with a navigation drawer whose menu switches between the app's top-level activities.
 * It also adds a badge on the block-list item that shows the number of stored entries. Picking a
 * destination only records it in navigateTo and closes the drawer. The drawer listener's
 * onDrawerClosed then starts the recorded activity and finishes this one, unless its index equals
 * the checked item. The subclass passes navItemId, which is the checked menu index and also picks
 * the badge's active look when it is 1. Leaving edit mode runs setupDrawer again, which recreates
 * the toggle after onEditMode swapped the navigation icon for an arrow.
 */
package cz.zenvivan.callinsider.ui.mvp

import android.content.Intent
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.P
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import butterknife.BindView
import com.google.android.material.navigation.NavigationView
import cz.zenvivan.callinsider.R
import cz.zenvivan.callinsider.domain.dao.BlockListDao
import cz.zenvivan.callinsider.format.createShareIntent
import cz.zenvivan.callinsider.support.ui.setToolbarTitle
import cz.zenvivan.callinsider.ui.top.about.AboutActivity
import cz.zenvivan.callinsider.ui.top.blockList.BlockListActivity
import cz.zenvivan.callinsider.ui.top.home.HomeActivity
import cz.zenvivan.callinsider.ui.top.privacy.PrivacyActivity
import cz.zenvivan.callinsider.ui.top.settings.SettingsActivity

/**
 * Abstract activity with navigation drawer
 */
@Suppress("KDocUnresolvedReference", "EmptyMethod")
abstract class ARoot(
  @LayoutRes layoutId: Int,
  @StringRes private val titleRes: Int,
  private val navItemId: Int,
  cancelOnBack: Boolean = false
) :
  A(
    layoutId,
    cancelOnBack
  ), NavigationView.OnNavigationItemSelectedListener {

  @BindView(R.id.drawer_layout) lateinit var drawer: DrawerLayout
  @BindView(R.id.nav_view) lateinit var navigationView: NavigationView
  /**
   * navigateTo sets this and only the share item clears it, so it stays true after a switch to the
   * current screen.
   */
  private var navigationPending = false
  /**
   * Menu index of the screen this activity is, compared with targetNavItem before switching.
   */
  private var checkedNavItem = 0
  private var targetActivity: Class<*> = HomeActivity::class.java
  private var targetNavItem = 0
  private lateinit var blockListCount: TextView
  private lateinit var drawerToggle: ActionBarDrawerToggle

  private fun navigateTo(
    activityClass: Class<*>,
    navItemId: Int
  ) {
    navigationPending = true
    // The target activity is started later from the drawer listener
    targetActivity = activityClass
    targetNavItem = navItemId
  }

  private fun setCheckedNavItem(position: Int) {
    checkedNavItem = position
    // getItem takes a position in the menu, so navItemId must match the item's place in the drawer
    // menu.
    navigationView.menu?.getItem(checkedNavItem)?.isChecked = true
  }

  private fun setupBlockListBadge() {
    // The block-list item's action view must be a TextView, otherwise this cast throws.
    blockListCount = navigationView.menu.findItem(R.id.nav_block_list).actionView as TextView
    blockListCount.layoutParams = FrameLayout.LayoutParams(
      WRAP_CONTENT,
      WRAP_CONTENT
    ).apply {
      gravity = Gravity.CENTER
    }
    blockListCount.textSize = 12f
    // Index 1 is the block-list screen in navigateTo, so the badge uses the active background only
    // on that screen.
    blockListCount.background = getDrawable(
      if (navItemId == 1)
        R.drawable.blocklist_counter_active
      else
        R.drawable.blocklist_counter_inactive
    )
    blockListCount.setTextColor(ContextCompat.getColor(this, R.color.colorWhite))

    // This runs after blockListCount is assigned, since updateBlockListCount reads that lateinit
    // field.
    updateBlockListCount()
  }

  private fun setupDrawer() {
    drawerToggle = ActionBarDrawerToggle(
      this,
      drawer,
      toolbar,
      R.string.app_name,
      R.string.app_name
    )
    // setDrawerListener replaces any earlier listener, so repeated setupDrawer calls from
    // onNormalMode do not stack listeners.
    drawer.setDrawerListener(object : DrawerLayout.DrawerListener {
      override fun onDrawerSlide(
        drawerView: View,
        slideOffset: Float
      ) {
      }

      override fun onDrawerStateChanged(newState: Int) {
      }

      override fun onDrawerOpened(drawerView: View) {
      }

      override fun onDrawerClosed(drawerView: View) {
        if (isNavigationPending()) {
          startTargetActivity()
        }
      }
    })
    // From Android 9 (API 28) on, the block-list item is hidden; the badge is still set up.
    if (SDK_INT >= P) navigationView.menu.findItem(R.id.nav_block_list).isVisible = false
    drawerToggle.syncState()
    navigationView.setNavigationItemSelectedListener(this)
    setCheckedNavItem(navItemId)
  }

  private fun startTargetActivity() {
    // Choosing the screen already shown only closes the drawer.
    if (targetNavItem != checkedNavItem) {
      startActivity(
        Intent(
          applicationContext,
          targetActivity
        )
      )
      finish()
    }
  }

  override fun onNavigationItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      R.id.nav_share           -> {
        // Share starts its intent at once and clears any earlier pending switch, so the drawer
        // closing does not also navigate.
        navigationPending = false
        startActivity(
          createShareIntent(
            getString(R.string.share_the_app),
            getString(R.string.share_the_app_content)
          )
        )
      }
      R.id.nav_logs            -> navigateTo(
        HomeActivity::class.java,
        0
      )
      R.id.nav_block_list      -> navigateTo(
        BlockListActivity::class.java,
        1
      )
      R.id.nav_settings        -> navigateTo(
        SettingsActivity::class.java,
        2
      )
      R.id.nav_privacy         -> navigateTo(
        PrivacyActivity::class.java,
        3
      )
      R.id.nav_about           -> navigateTo(
        AboutActivity::class.java,
        4
      )
    }
    // Closing the drawer leads to onDrawerClosed, which performs any pending switch.
    drawer.closeDrawer(GravityCompat.START)
    return true
  }

  /**
   * The target activity is not started here but from the drawer listener.
   *
   * @return true if activity switch is pending
   */
  fun isNavigationPending(): Boolean {
    return navigationPending
  }

  fun updateBlockListCount() {
    val count = BlockListDao(applicationContext).countEntries()
    // With no entries the badge is hidden instead of showing 0.
    if (count == 0L) {
      blockListCount.visibility = View.GONE
    } else {
      blockListCount.visibility = View.VISIBLE
      blockListCount.text = count.toString()
    }
  }

  override fun onBackPressed() {
    val drawerOpen = drawer.isDrawerOpen(GravityCompat.START)
    // An open drawer takes the back press. Otherwise A's handling applies, which may leave edit
    // mode first.
    if (drawerOpen) {
      drawer.closeDrawer(GravityCompat.START)
    } else {
      super.onBackPressed()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // super.onCreate sets the layout and binds toolbar, drawer and navigationView, and the steps
    // below use those fields.
    val title = getString(titleRes)
    setToolbarTitle(title)
    setupBlockListBadge()
    setupDrawer()
  }

  override fun onCreateOptionsMenu(menu: Menu) = true

  override fun onResume() {
    super.onResume()
    // Activities with cancelOnBack always resume in normal mode, which also rebuilds the drawer
    // through onNormalMode.
    if (this.isCancelOnBack()) setToolbarNormal()
  }

  override fun onNormalMode() {
    super.onNormalMode()
    // Rebuilding the toggle brings back the drawer icon that onEditMode replaced.
    setupDrawer()
  }

  override fun onEditMode() {
    super.onEditMode()
    // While editing, the arrow stands in for the drawer icon, and tapping it runs the navigation
    // listener set in bindEdit.
    toolbar.setNavigationIcon(getDrawable(R.drawable.arrow_left))
  }

}

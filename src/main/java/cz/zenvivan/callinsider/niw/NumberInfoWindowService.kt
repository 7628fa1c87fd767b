/*
 * Shows caller information in a floating StandOut window that spans the full screen width and sits
 * at a vertical offset stored in a preference. onReceiveData takes a message code and a Bundle,
 * then fills the comment text, the risk colours and the star rating, or an error text, and hides
 * the loading dots. Dragging keeps the window on screen vertically, and lifting the finger saves
 * the new offset. popupLayout is set in createAndAttachView, and both binding methods return early
 * while it is null.
 */
package cz.zenvivan.callinsider.niw

import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.github.silvestrpredko.dotprogressbar.DotProgressBar
import com.crashlytics.android.Crashlytics
import com.iarcuschin.simpleratingbar.SimpleRatingBar
import cz.zenvivan.callinsider.R
import cz.zenvivan.callinsider.domain.model.NumberInfo
import cz.zenvivan.callinsider.domain.model.NumberInfo.CommentState
import cz.zenvivan.callinsider.format.ErrorHandler
import cz.zenvivan.callinsider.format.CommentFormatter.joinComments as formatComments
import cz.zenvivan.callinsider.format.CommentStateMapper.toCommentState as mapToCommentState
import cz.zenvivan.callinsider.format.showTextPairs
import cz.zenvivan.callinsider.support.preference.PreferencesKt.createIntPreference
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.windowManager
import wei.mark.standout.StandOutWindow
import wei.mark.standout.constants.StandOutFlags
import wei.mark.standout.ui.Window

class NumberInfoWindowService : StandOutWindow()
{
	private var popupLayout: View? = null

	override fun getFlags(baseFlags: Int): Int
	{
		// Adds body dragging and makes the overlay non-focusable, so it does not take keyboard
		// focus from the app underneath.
		return super.getFlags(baseFlags) or StandOutFlags.FLAG_BODY_MOVE_ENABLE or StandOutFlags.FLAG_WINDOW_FOCUSABLE_DISABLE
	}

	override fun getParams(windowId: Int, window: Window): StandOutWindow.StandOutLayoutParams
	{
		// Falls back to defaultPosition, which is computed from the current display height, when
		// no value is stored or the stored value is null.
		val numberInfoWindowPosition by createIntPreference(applicationContext, "settings_number_info_window_position", defaultPosition)
		return StandOutLayoutParams(windowId, StandOutLayoutParams.MATCH_PARENT, StandOutLayoutParams.WRAP_CONTENT, Gravity.START, numberInfoWindowPosition ?: defaultPosition)
	}

	override fun createAndAttachView(windowId: Int, frame: FrameLayout)
	{
		// With attachToRoot true, inflate returns frame itself, so later lookups search the
		// inflated children inside it.
		popupLayout = inflater.inflate(R.layout.popup, frame, true)
		popupLayout?.findViewById<ImageButton>(R.id.popupClose)?.let { closeButton ->
			closeButton.onClick { close(999) }
		}
	}

	override fun onTouchBody(windowId: Int, window: Window, view: View, event: MotionEvent): Boolean
	{
		// Only move and release events are consumed; every other action returns false.
		return when (event.action) {
			MotionEvent.ACTION_MOVE -> {
				updateWindowPosition(window, view)
				true
			}
			MotionEvent.ACTION_UP -> {
				savePosition(window)
				true
			}
			else -> false
		}
	}

	override fun onReceiveData(windowId: Int, messageWhat: Int, data: Bundle, service: Class<out StandOutWindow>?, width: Int)
	{
		// Any other message code binds nothing, but the loading indicator is still hidden below.
		when (messageWhat) {
			8001 -> bindNumberInfo(data)
			8002 -> showError(data)
		}

		popupLayout?.findViewById<DotProgressBar>(R.id.popupLoading)?.visibility = View.GONE
	}

	private fun bindNumberInfo(msg: Bundle)
	{
		// The Bundle must hold a NumberInfo under "numberInfo"; if the value is missing or of
		// another type, the cast throws.
		val numberInfo = msg.get("numberInfo") as NumberInfo
		val layout = popupLayout ?: return
		val popupComment = layout.findViewById<TextView>(R.id.popupComment)

		// Commented states get the comments, a risk style and stars. The remaining enabled and
		// disabled states get a fixed text and the NEUTRAL style, which leaves the views
		// unchanged. UNKNOWN is only logged.
		when (mapToCommentState(numberInfo)) {
			CommentState.ENABLED_COMMENTED, CommentState.DISABLED_2_COMMENTED -> {
				showTextPairs(popupComment to formatComments(baseContext, numberInfo.comments))
				val riskLevel = getRiskLevel(numberInfo.countVisits, numberInfo.avgRank)
				applyRiskStyle(layout, riskLevel)
				showRating(layout, numberInfo.avgRank)
			}
			CommentState.ENABLED_NOT_COMMENTED -> {
				showTextPairs(popupComment to getString(R.string.no_comments))
				applyRiskStyle(layout, NumberInfoWindowService.RiskLevel.NEUTRAL)
			}
			CommentState.DISABLED_1, CommentState.DISABLED_2_NOT_COMMENTED, CommentState.DISABLED_3 -> {
				showTextPairs(popupComment to getString(R.string.comments_blocked))
				applyRiskStyle(layout, NumberInfoWindowService.RiskLevel.NEUTRAL)
			}
			CommentState.UNKNOWN -> {
				Crashlytics.log("NumberInfoProvider.getNumberState -> UNKNOWN type")
			}
		}
	}

	private fun getRiskLevel(countVisits: Int, avgRank: Double): NumberInfoWindowService.RiskLevel
	{
		// Ten or fewer visits are too few to judge, so the result is NEUTRAL. For example, 50
		// visits with avgRank 80.7 truncate to 80, which gives UNSAFE; ranks of 36 to 64 give
		// NEUTRAL.
		if (countVisits in 0..10) return NumberInfoWindowService.RiskLevel.NEUTRAL

		return when (avgRank.toInt()) {
			in 0..35 -> NumberInfoWindowService.RiskLevel.SAFE
			in 65..100 -> NumberInfoWindowService.RiskLevel.UNSAFE
			else -> NumberInfoWindowService.RiskLevel.NEUTRAL
		}
	}

	private fun showRating(view: View, rank: Double)
	{
		view.findViewById<SimpleRatingBar>(R.id.popupStars).apply {
			visibility = View.VISIBLE
			// Rounded to half stars
			rating = Math.round((5 - (rank / 25.0f)) * 2.0f) / 2.0f
		}
	}

	private fun applyRiskStyle(view: View, riskLevel: NumberInfoWindowService.RiskLevel)
	{
		val root = view.findViewById<RelativeLayout>(R.id.popup)
		val footer = view.findViewById<LinearLayout>(R.id.popup_footer)
		val header = view.findViewById<LinearLayout>(R.id.popup_header)
		val wave = view.findViewById<ImageView>(R.id.popup_wave)
		val stars = view.findViewById<SimpleRatingBar>(R.id.popupStars)
		val colorId: Int

		// NEUTRAL returns before any change, so the views keep whatever backgrounds and star
		// colour they currently have.
		when (riskLevel) {
			NumberInfoWindowService.RiskLevel.UNSAFE -> {
				root.background = getDrawable(R.drawable.popup_bg1)
				footer.background = getDrawable(R.drawable.popup_bg1_bottom)
				header.background = getDrawable(R.drawable.popup_bg1_top)
				wave.setImageResource(R.drawable.popup_wave_1)
				colorId = R.color.colorPopup1star
			}
			NumberInfoWindowService.RiskLevel.SAFE -> {
				root.background = getDrawable(R.drawable.popup_bg3)
				footer.background = getDrawable(R.drawable.popup_bg3_bottom)
				header.background = getDrawable(R.drawable.popup_bg3_top)
				wave.setImageResource(R.drawable.popup_wave_3)
				colorId = R.color.colorPopup3star
			}
			else -> return
		}

		// colorId is always assigned here, because both branches that fall through set it.
		stars.starBackgroundColor = ContextCompat.getColor(this, colorId)
	}

	private fun updateWindowPosition(window: Window, contentView: View)
	{
		val params = window.layoutParams
		// Forcing x to 0 limits dragging to vertical movement.
		params.x = 0
		if (params.y < 0) params.y = 0
		val display = Point()
		windowManager.defaultDisplay.getSize(display)
		val statusBarHeight = statusBarHeight

		// Keeps the window's bottom above the screen edge; for example, with a 1920 px display,
		// 400 px content and a 72 px status bar, y is capped at 1448.
		if (params.y > display.y - contentView.height - statusBarHeight) {
			params.y = display.y - contentView.height - statusBarHeight
		}

		windowManager.updateViewLayout(window, params)
	}

	private fun showError(msg: Bundle)
	{
		val layout = popupLayout ?: return
		val error = msg.get("error") as Exception
		val popupComment = layout.findViewById<TextView>(R.id.popupComment)

		// The three lambdas handle a connectivity failure, an error that comes with a message, and
		// any other error.
		ErrorHandler.handle(applicationContext,
			error, {
				showTextPairs(popupComment to getString(R.string.no_internet))
			},
			{ message ->
				showTextPairs(popupComment to message)
			},
			{
				showTextPairs(popupComment to getString(R.string.error_3))
			})
	}

	private fun savePosition(window: Window)
	{
		var numberInfoWindowPosition by createIntPreference(applicationContext, "settings_number_info_window_position", defaultPosition)
		// Assigning through the delegate writes the current y offset to the same preference that
		// getParams reads.
		numberInfoWindowPosition = window.layoutParams.y
	}

	private val statusBarHeight: Int
		get()
		{
			val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
			// Uses the platform's "status_bar_height" dimension, or 0 if the resource is not
			// found.
			return if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
		}

	private val defaultPosition: Int
		get() {
			val display = Point()
			windowManager.defaultDisplay.getSize(display)
			// Places the window slightly above mid-screen; for example, a 1920 px tall display
			// gives 860.
			return display.y / 2 - 100
		}

	private val inflater: LayoutInflater get() = baseContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

	private val windowManager: WindowManager get() = baseContext.windowManager

	enum class RiskLevel(private val code: Int)
	{
		SAFE(1),
		NEUTRAL(2),
		UNSAFE(3)
	}
}

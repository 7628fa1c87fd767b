package cz.zenvivan.callinsider.support.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cz.zenvivan.callinsider.R
import cz.zenvivan.callinsider.domain.model.NumberInfo
import java.text.NumberFormat
import java.util.Locale

class RankGraphView(context: Context, attributeSet: AttributeSet) : LinearLayout(context, attributeSet) {

    private val formatter = NumberFormat.getInstance(Locale.getDefault())

    private fun setBarWeight(view: View, id: Int, weight: Float) {
        // Width 0 lets the weight alone set this part's share of the row; MATCH_PARENT makes it fill
        // the row's height.
        view.findViewById<View>(id).layoutParams = LayoutParams(WEIGHTED_WIDTH, LayoutParams.MATCH_PARENT, weight)
    }

    private fun setCountText(view: View, id: Int, count: Int) {
        view.findViewById<TextView>(id).text = formatter.format(count)
    }

    fun setGraph(numberInfo: NumberInfo) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflating with this view as root attaches the layout and returns this view, so the ids
        // below are looked up inside it. The copy of an earlier call is removed first.
        removeAllViews()
        val graph = inflater.inflate(R.layout.detail_frag_graph, this)

        val r1 = numberInfo.countCommentsR1.toFloat()
        val r2 = numberInfo.countCommentsR2.toFloat()
        val r3 = numberInfo.countCommentsR3.toFloat()
        val r4 = numberInfo.countCommentsR4.toFloat()
        val r5 = numberInfo.countCommentsR5.toFloat()

        // The array always has five entries, so maxOrNull always yields a value here. It is at
        // least 1, so counts that are all zero give empty bars.
        val mostReported = (floatArrayOf(r1, r2, r3, r4, r5).maxOrNull() as Float).coerceAtLeast(1f)

        // Each row is a filled part A plus a remainder B, and the two weights add up to FULL_WEIGHT.
        // With counts 10, 5, 0, 0, 2 the maximum is 10, so row 1 fills the whole width and row 2
        // gets 0.5 and 0.5.
        val r1WeightA = (r1 / mostReported).also { setBarWeight(graph, R.id.r1A, it) }
        setBarWeight(graph, R.id.r1B, FULL_WEIGHT - r1WeightA)

        val r2WeightA = (r2 / mostReported).also { setBarWeight(graph, R.id.r2A, it) }
        setBarWeight(graph, R.id.r2B, FULL_WEIGHT - r2WeightA)

        val r3WeightA = (r3 / mostReported).also { setBarWeight(graph, R.id.r3A, it) }
        setBarWeight(graph, R.id.r3B, FULL_WEIGHT - r3WeightA)

        val r4WeightA = (r4 / mostReported).also { setBarWeight(graph, R.id.r4A, it) }
        setBarWeight(graph, R.id.r4B, FULL_WEIGHT - r4WeightA)

        val r5WeightA = (r5 / mostReported).also { setBarWeight(graph, R.id.r5A, it) }
        setBarWeight(graph, R.id.r5B, FULL_WEIGHT - r5WeightA)

        setCountText(graph, R.id.r1count, numberInfo.countCommentsR1)
        setCountText(graph, R.id.r2count, numberInfo.countCommentsR2)
        setCountText(graph, R.id.r3count, numberInfo.countCommentsR3)
        setCountText(graph, R.id.r4count, numberInfo.countCommentsR4)
        setCountText(graph, R.id.r5count, numberInfo.countCommentsR5)
    }

    companion object {
        const val WEIGHTED_WIDTH = 0
        const val FULL_WEIGHT = 1f
    }
}

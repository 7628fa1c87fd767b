/*
 * Shows a list of countries as rows with a name, a flag and a radio-style check mark, and tracks
 * one selected position. Each country is read by the keys "name" and "image" (resource ids) and
 * "iso". setSelectedPosition redraws the rows so that only the row at that position shows the
 * checked drawable. selectedIso reports the "iso" value of that country.
 */
package cz.zenvivan.callinsider.ui.country.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckedTextView
import android.widget.ImageView
import cz.zenvivan.callinsider.R
import cz.zenvivan.callinsider.domain.dao.Countries
import cz.zenvivan.callinsider.format.getOrInflateView
import org.jetbrains.anko.checkMarkDrawableResource

class CountryAdapter(private val context: Context?) : BaseAdapter() {

  private val countries = Countries.sortedCountries(context)
  /**
   * -1 means nothing is chosen yet, and selectedIso then returns an empty string.
   */
  private var selectedPosition = -1

  private fun markChecked(view: CheckedTextView) {
    view.checkMarkDrawableResource = R.drawable.radio_checked
    view.isChecked = true
  }

  private fun markUnchecked(view: CheckedTextView) {
    view.checkMarkDrawableResource = R.drawable.radio_unchecked
    view.isChecked = false
  }

  val selectedIso: String
    get() = if (selectedPosition != -1) {
      countries[selectedPosition]["iso"] as String
    } else {
      ""
    }

  override fun getCount(): Int {
    return countries.size
  }

  override fun getItem(position: Int): Any {
    return countries[position]
  }

  override fun getItemId(position: Int): Long {
    return position.toLong()
  }

  fun setSelectedPosition(position: Int) {
    selectedPosition = position
    // Only getView sets the check marks, so rows already on screen keep the old mark until the
    // list redraws.
    notifyDataSetChanged()
  }

  override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
    val view =
        context.getOrInflateView(convertView, parent, R.layout.country_row)
    view?.let {
      it.findViewById<CheckedTextView>(R.id.country_name).apply {
        // Text, flag and check state are all set on every call, because a recycled row still
        // carries another country's values.
        text = this@CountryAdapter.context?.getString(countries[position]["name"] as Int)
        it.findViewById<ImageView>(R.id.flag).apply {
          setImageDrawable(this@CountryAdapter.context?.getDrawable(countries[position]["image"] as Int))
        }
        // Both branches set the drawable and the checked state, so a reused row never keeps the
        // previous row's mark.
        if (position == selectedPosition) {
          markChecked(this)
        } else {
          markUnchecked(this)
        }
      }
    }
    // If no view could be obtained, an empty View is returned so the list still gets a non-null
    // row.
    return view ?: View(context)
  }
}

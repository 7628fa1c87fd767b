// Stand-in for Anko sdk27's property setters (org.jetbrains.anko): write-only properties that
// forward to the View setters. Like Anko's, they have no readable value.
package org.jetbrains.anko

import android.view.View
import android.widget.CheckedTextView
import android.widget.TextView

private fun noGetter(): Nothing = throw UnsupportedOperationException("Property does not have a getter")

/**
 * Reading any of these properties throws UnsupportedOperationException in this stub, whereas Anko
 * throws its own AnkoException.
 */
var View.backgroundResource: Int
    get() = noGetter()
    set(v) = setBackgroundResource(v)

var TextView.textColor: Int
    get() = noGetter()
    set(v) = setTextColor(v)

var CheckedTextView.checkMarkDrawableResource: Int
    get() = noGetter()
    set(v) = setCheckMarkDrawable(v)

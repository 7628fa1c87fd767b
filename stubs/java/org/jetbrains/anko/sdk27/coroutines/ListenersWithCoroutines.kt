// Stand-in for Anko sdk27 coroutines listeners (org.jetbrains.anko.sdk27.coroutines): click,
// long-click and text-change listeners set with lambdas. The handlers run directly on the UI
// thread, as plain functions instead of coroutines.
@file:JvmName("Sdk27CoroutinesListenersWithCoroutinesKt")
package org.jetbrains.anko.sdk27.coroutines

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

fun View.onClick(handler: (v: View?) -> Unit) {
    setOnClickListener { v -> handler(v) }
}

fun View.onLongClick(returnValue: Boolean = false, handler: (v: View?) -> Unit) {
    setOnLongClickListener { v ->
        handler(v)
        returnValue
    }
}

fun TextView.textChangedListener(init: __TextWatcher.() -> Unit) {
    val listener = __TextWatcher()
    listener.init()
    addTextChangedListener(listener)
}

class __TextWatcher : TextWatcher {

    private var textChanged: ((CharSequence?, Int, Int, Int) -> Unit)? = null

    /**
     * This body is empty in this stub; Anko's __TextWatcher also lets callers set
     * beforeTextChanged and afterTextChanged handlers.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        textChanged?.invoke(s, start, before, count)
    }

    fun onTextChanged(listener: (CharSequence?, Int, Int, Int) -> Unit) {
        textChanged = listener
    }

    override fun afterTextChanged(s: Editable?) {
    }
}

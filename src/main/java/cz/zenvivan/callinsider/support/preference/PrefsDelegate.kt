/*
 * Property delegate that keeps one key in a private SharedPreferences file for Long, String, Int,
 * Boolean, Float or string-set values; any other type throws IllegalArgumentException. getValue
 * and setValue only forward the fixed key to readPref and writePref. A null context leaves prefs
 * null, so reads yield null and writes are dropped.
 */
package cz.zenvivan.callinsider.support.preference

import android.content.Context
import android.content.SharedPreferences
import kotlin.reflect.KProperty

/**
 * Binds one key in the "cz.zenvivan.callinsider" preferences file. Reads pick the type from
 * defaultValue, writes from the value being set.
 */
class PrefsDelegate<T>(
        val context: Context?,
        private val name: String,
        private val defaultValue: T
) {

    /**
     * Opened on first access and reused afterwards.
     */
    private val prefs: SharedPreferences? by
            lazy { context?.getSharedPreferences("cz.zenvivan.callinsider", Context.MODE_PRIVATE) }

    @Suppress("UNCHECKED_CAST")
    private fun <U> writePref(key: String, value: U) {
        when (value) {
            is Long -> {
                // Each write uses apply, which updates the in-memory copy at once and persists to
                // disk asynchronously.
                prefs?.edit()?.putLong(key, value)?.apply()
            }
            is String -> prefs?.edit()?.putString(key, value)?.apply()
            is Int -> prefs?.edit()?.putInt(key, value)?.apply()
            is Boolean -> prefs?.edit()?.putBoolean(key, value)?.apply()
            is Float -> prefs?.edit()?.putFloat(key, value)?.apply()
            is Set<*> -> prefs?.edit()?.putStringSet(key, value as Set<String>)?.apply()
            else -> throw IllegalArgumentException("This type can't be saved into Preferences")
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <U> readPref(key: String, default: U): U? {
        // The branch is chosen from the default, so a null default falls through to else and
        // throws.
        val res: Any? = when (default) {
            is Long -> prefs?.getLong(key, default)
            is String -> prefs?.getString(key, default)
            is Int -> prefs?.getInt(key, default)
            is Boolean -> prefs?.getBoolean(key, default)
            is Float -> prefs?.getFloat(key, default)
            is Set<*> -> prefs?.getStringSet(key, default as Set<String>)
            else -> throw IllegalArgumentException("This type can't be saved into Preferences")
        }
        return res as U?
    }

    @Suppress("UNCHECKED_CAST")
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return readPref(name, defaultValue) as T
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        writePref(name, value)
    }
}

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
     * Lazy, so context is first used on first access. With a null context, reads give null and
     * writes do nothing.
     */
    private val prefs: SharedPreferences? by
            lazy { context?.getSharedPreferences("cz.zenvivan.callinsider", Context.MODE_PRIVATE) }

    @Suppress("UNCHECKED_CAST")
    private fun <U> writePref(s: String, value: U) {
        when (value) {
            is Long -> {
                prefs?.edit()?.putLong(s, value)?.apply()
            }
            is String -> prefs?.edit()?.putString(s, value)?.apply()
            is Int -> prefs?.edit()?.putInt(s, value)?.apply()
            is Boolean -> prefs?.edit()?.putBoolean(s, value)?.apply()
            is Float -> prefs?.edit()?.putFloat(s, value)?.apply()
            is Set<*> -> prefs?.edit()?.putStringSet(s, value as Set<String>)?.apply()
            else -> throw IllegalArgumentException("This type can't be saved into Preferences")
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <U> readPref(s: String, default: U): U? {
        val res: Any? = when (default) {
            is Long -> prefs?.getLong(s, default)
            is String -> prefs?.getString(s, default)
            is Int -> prefs?.getInt(s, default)
            is Boolean -> prefs?.getBoolean(s, default)
            is Float -> prefs?.getFloat(s, default)
            is Set<*> -> prefs?.getStringSet(s, default as Set<String>)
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

package cz.zenvivan.callinsider.support.preference;

import android.content.Context;

import b.f.b.j;

/**
 * Each factory stores its value under name and falls back to defaultValue. Only the string default
 * is an object, so only it gets the extra check.
 */
public final class PreferencesKt {

    public static final PrefsDelegate<Integer> createIntPreference(Context context, String name, int defaultValue) {
        j.b(name, "name");
        return new PrefsDelegate<>(context, name, defaultValue);
    }

    public static final PrefsDelegate<String> createStringPreference(Context context, String name, String defaultValue) {
        j.b(name, "name");
        j.b(defaultValue, "default");
        return new PrefsDelegate<>(context, name, defaultValue);
    }

    public static final PrefsDelegate<Boolean> createBooleanPreference(Context context, String name, boolean defaultValue) {
        j.b(name, "name");
        return new PrefsDelegate<>(context, name, defaultValue);
    }
}

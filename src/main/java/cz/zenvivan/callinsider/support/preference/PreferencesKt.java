/*
 * Factory helpers that wrap a preference name and a default value in a PrefsDelegate, typed as
 * Integer, String or Boolean to match the default passed in.
 */
package cz.zenvivan.callinsider.support.preference;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class PreferencesKt {

    public static final PrefsDelegate<Integer> createIntPreference(Context context, String name, int defaultValue) {
        // Only the name is null-checked; the context is passed through unchecked.
        Intrinsics.checkParameterIsNotNull(name, "name");
        return new PrefsDelegate<>(context, name, defaultValue);
    }

    public static final PrefsDelegate<String> createStringPreference(Context context, String name, String defaultValue) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        // The string variant also rejects a null default, so a null default fails here with an
        // exception instead of reaching the delegate.
        Intrinsics.checkParameterIsNotNull(defaultValue, "default");
        return new PrefsDelegate<>(context, name, defaultValue);
    }

    public static final PrefsDelegate<Boolean> createBooleanPreference(Context context, String name, boolean defaultValue) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        return new PrefsDelegate<>(context, name, defaultValue);
    }
}

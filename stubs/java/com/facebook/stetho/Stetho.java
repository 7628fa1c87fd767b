// Stand-in for Stetho (com.facebook.stetho): a debugging bridge to desktop browser tools, not
// rebuilt. Initialising it does nothing.
package com.facebook.stetho;

import android.content.Context;

public final class Stetho {

    private Stetho() {
    }

    public static void initializeWithDefaults(Context context) {
    }
}

// Stand-in for speed-dial's SpeedDialActionItem (com.leinardi.android.speeddial): one action of a
// SpeedDialView: its id, icon, label and theme, made with a Builder.
package com.leinardi.android.speeddial;

import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;

public class SpeedDialActionItem {

    @IdRes
    private final int id;
    @DrawableRes
    private final int fabImageResource;
    @StringRes
    private final int labelRes;
    @StyleRes
    private final int theme;

    private SpeedDialActionItem(Builder builder) {
        id = builder.id;
        fabImageResource = builder.fabImageResource;
        labelRes = builder.labelRes;
        theme = builder.theme;
    }

    public int getId() {
        return id;
    }

    int getFabImageResource() {
        return fabImageResource;
    }

    String getLabel(Context context) {
        return labelRes != 0 ? context.getString(labelRes) : null;
    }

    int getTheme() {
        return theme;
    }

    /**
     * Besides the id and icon, this Builder keeps only a label and a theme; the library's Builder
     * also sets colours, such as the fab background and label colours.
     */
    public static class Builder {

        private final int id;
        private final int fabImageResource;
        private int labelRes;
        private int theme;

        public Builder(@IdRes int id, @DrawableRes int fabImageResource) {
            this.id = id;
            this.fabImageResource = fabImageResource;
        }

        public Builder setLabel(@StringRes int labelRes) {
            this.labelRes = labelRes;
            return this;
        }

        public Builder setTheme(@StyleRes int theme) {
            this.theme = theme;
            return this;
        }

        public SpeedDialActionItem create() {
            return new SpeedDialActionItem(this);
        }
    }
}

/*
 * Base activity that shows one fragment. Subclasses give the layout, an optional title string
 * resource, a toolbar style and two switches, and supply the fragment through createFragment.
 * onCreate first sets the toolbar title according to the style, then adds the fragment to the
 * content frame. When cancel-on-back is on, onResume makes the toolbar's navigation button finish
 * the activity, and onNormalMode does so in every case.
 */
package cz.zenvivan.callinsider.ui.mvp;

import android.os.Bundle;
import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import cz.zenvivan.callinsider.R;
import cz.zenvivan.callinsider.domain.model.ViewStyle;
import cz.zenvivan.callinsider.support.ui.ActivityUtilsKt;
import cz.zenvivan.callinsider.support.ui.FragmentActivityKt;

public abstract class FragmentHostActivity extends A {

    private final Integer titleId;

    private final ViewStyle layoutType;

    /**
     * layoutType must not be null; callers that pass null use the flag constructor with bit 4 set.
     */
    public FragmentHostActivity(int layoutId, Integer titleId, ViewStyle layoutType, boolean useLocationService,
                                boolean cancelOnBack) {
        super(layoutId, cancelOnBack, useLocationService);
        Intrinsics.checkParameterIsNotNull(layoutType, "layoutType");
        this.titleId = titleId;
        this.layoutType = layoutType;
    }

    public abstract BaseFragment<?> createFragment();

    private final void showFragment() {
        FragmentActivityKt.addFragmentAndCommit(this, R.id.contentFrame, createFragment());
    }

    // each set bit in flags replaces the matching argument with its default value
    public FragmentHostActivity(int layoutId, Integer titleId, ViewStyle layoutType, boolean useLocationService,
                                boolean cancelOnBack, int flags, DefaultConstructorMarker marker) {
        // Bits 2, 4, 8 and 0x10 replace the title, style, location use and cancel-on-back;
        // layoutId always passes through. For example, flags 26 = 16 + 8 + 2 gives a null title,
        // keeps the style and forces both switches to false.
        this(layoutId, (flags & 2) != 0 ? null : titleId,
                (flags & 4) != 0 ? ViewStyle.SIMPLE : layoutType,
                (flags & 8) != 0 ? false : useLocationService,
                (flags & 0x10) != 0 ? false : cancelOnBack);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a title the toolbar is left as it is, whatever the style.
        if (titleId != null) {
            // STACK runs the full toolbar setup with the title, and SIMPLE only sets the title
            // text; any other style gets neither.
            switch (layoutType) {
                case STACK: {
                    String titleStr = getString(titleId.intValue());
                    Intrinsics.checkExpressionValueIsNotNull(titleStr, "getString(titleId)");
                    ActivityUtilsKt.setupToolbar(this, titleStr);
                    break;
                }
                case SIMPLE: {
                    String titleStr = getString(titleId.intValue());
                    Intrinsics.checkExpressionValueIsNotNull(titleStr, "getString(titleId)");
                    ActivityUtilsKt.setToolbarTitle(this, titleStr);
                    break;
                }
                default:
                    break;
            }
        }
        showFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The toolbar switches to normal mode and its navigation button finishes the activity only
        // when cancel-on-back is on.
        if (isCancelOnBack() == true) {
            setToolbarNormal(true);
            getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    public void onNormalMode() {
        super.onNormalMode();
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                finish();
            }
        });
    }

}

package cz.zenvivan.callinsider.block;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Zero-argument callback that does nothing, passed to ErrorHandler as the general-error action.
 */
final class NoOpGeneralErrorAction extends Lambda implements Function0 {
    public static final NoOpGeneralErrorAction INSTANCE = new NoOpGeneralErrorAction();

    NoOpGeneralErrorAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        this.doNothing();
        return Unit.INSTANCE;
    }

    public final void doNothing() {
    }
}

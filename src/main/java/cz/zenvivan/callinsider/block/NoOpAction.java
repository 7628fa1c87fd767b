/*
 * A zero-argument Kotlin function that does nothing and returns Unit, shared as one instance for
 * callbacks whose work is ignored, such as the error handler's.
 */
package cz.zenvivan.callinsider.block;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NoOpAction extends Lambda implements Function0 {
    public static final NoOpAction INSTANCE = new NoOpAction();

    NoOpAction() {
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

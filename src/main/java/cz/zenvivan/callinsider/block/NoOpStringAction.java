/*
 * A one-argument Kotlin function that casts its argument to String, ignores it and returns Unit; a
 * non-String argument fails the cast with ClassCastException.
 */
package cz.zenvivan.callinsider.block;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NoOpStringAction extends Lambda implements Function1 {
    public static final NoOpStringAction INSTANCE = new NoOpStringAction();

    NoOpStringAction() {
        super(1);
    }

    @Override
    public Object invoke(Object value) {
        this.onString((String) value);
        return Unit.INSTANCE;
    }

    public final void onString(String it) {
    }
}

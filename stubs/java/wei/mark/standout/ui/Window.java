// Stand-in for StandOut's Window (wei.mark.standout.ui): the root view of one floating window,
// whose layout params are the StandOutLayoutParams it was added to the WindowManager with.
package wei.mark.standout.ui;

import android.content.Context;
import android.widget.FrameLayout;

import wei.mark.standout.StandOutWindow.StandOutLayoutParams;

public class Window extends FrameLayout {

    public Window(Context context) {
        super(context);
    }

    @Override
    public StandOutLayoutParams getLayoutParams() {
        return (StandOutLayoutParams) super.getLayoutParams();
    }
}

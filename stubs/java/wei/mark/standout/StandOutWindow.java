// Stand-in for StandOut's StandOutWindow (wei.mark.standout): a Service that shows floating windows
// over other apps. The static show/close/sendData start the service with an intent; the service
// adds, removes and feeds one Window per id through the WindowManager, and hands touches on the
// window body to onTouchBody (dragging the window first when FLAG_BODY_MOVE_ENABLE is set).
package wei.mark.standout;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import wei.mark.standout.constants.StandOutFlags;
import wei.mark.standout.ui.Window;

public abstract class StandOutWindow extends Service {

    private static final String TAG = "StandOutWindow";
    private static final String ACTION_SHOW = "wei.mark.standout.SHOW";
    private static final String ACTION_CLOSE = "wei.mark.standout.CLOSE";
    private static final String ACTION_SEND_DATA = "wei.mark.standout.SEND_DATA";
    private static final String EXTRA_ID = "id";
    private static final String EXTRA_REQUEST_CODE = "requestCode";
    private static final String EXTRA_DATA = "data";
    private static final String EXTRA_FROM_CLASS = "fromCls";
    private static final String EXTRA_FROM_ID = "fromId";

    private final SparseArray<Window> windows = new SparseArray<>();

    /** Layout params of a floating window: an application overlay placed at (xpos, ypos). */
    public static class StandOutLayoutParams extends WindowManager.LayoutParams {

        public StandOutLayoutParams(int id, int w, int h, int xpos, int ypos) {
            super(w, h, TYPE_APPLICATION_OVERLAY, FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
            gravity = Gravity.TOP | Gravity.LEFT;
            x = xpos;
            y = ypos;
        }
    }

    public static void show(Context context, Class<? extends StandOutWindow> cls, int id) {
        context.startService(new Intent(context, cls).setAction(ACTION_SHOW).putExtra(EXTRA_ID, id));
    }

    public static void close(Context context, Class<? extends StandOutWindow> cls, int id) {
        context.startService(new Intent(context, cls).setAction(ACTION_CLOSE).putExtra(EXTRA_ID, id));
    }

    public static void sendData(Context context, Class<? extends StandOutWindow> toCls, int toId,
                                int requestCode, Bundle data,
                                Class<? extends StandOutWindow> fromCls, int fromId) {
        context.startService(new Intent(context, toCls).setAction(ACTION_SEND_DATA)
                .putExtra(EXTRA_ID, toId)
                .putExtra(EXTRA_REQUEST_CODE, requestCode)
                .putExtra(EXTRA_DATA, data)
                .putExtra(EXTRA_FROM_CLASS, fromCls)
                .putExtra(EXTRA_FROM_ID, fromId));
    }

    /** The StandOutFlags of window id. */
    public int getFlags(int id) {
        return 0;
    }

    public abstract StandOutLayoutParams getParams(int id, Window window);

    /** Puts the content of window id into frame, the window's body. */
    public abstract void createAndAttachView(int id, FrameLayout frame);

    /** A touch on the body of window id; returns true when it is consumed. */
    public boolean onTouchBody(int id, Window window, View view, MotionEvent event) {
        return false;
    }

    /** Data sent with sendData to window id. */
    public void onReceiveData(int id, int requestCode, Bundle data,
                              Class<? extends StandOutWindow> fromCls, int fromId) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null || intent.getAction() == null) {
            return START_NOT_STICKY;
        }
        int id = intent.getIntExtra(EXTRA_ID, 0);
        switch (intent.getAction()) {
            case ACTION_SHOW:
                show(id);
                break;
            case ACTION_CLOSE:
                close(id);
                break;
            case ACTION_SEND_DATA:
                if (windows.get(id) == null) {
                    Log.w(TAG, "Data sent to window " + id + ", which is not shown");
                } else {
                    onReceiveData(id, intent.getIntExtra(EXTRA_REQUEST_CODE, 0),
                            intent.getBundleExtra(EXTRA_DATA),
                            (Class<? extends StandOutWindow>) intent.getSerializableExtra(EXTRA_FROM_CLASS),
                            intent.getIntExtra(EXTRA_FROM_ID, 0));
                }
                break;
            default:
                break;
        }
        return START_NOT_STICKY;
    }

    private WindowManager windowService() {
        return (WindowManager) getSystemService(WINDOW_SERVICE);
    }

    /**
     * Unlike StandOut, showing a window in this stub posts no persistent notification and never
     * calls startForeground.
     */
    private void show(final int id) {
        if (windows.get(id) != null) {
            return;
        }
        final Window window = new Window(this);
        FrameLayout body = new FrameLayout(this);
        window.addView(body);
        createAndAttachView(id, body);
        StandOutLayoutParams params = getParams(id, window);
        if ((getFlags(id) & StandOutFlags.FLAG_WINDOW_FOCUSABLE_DISABLE) != 0) {
            params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }
        window.setLayoutParams(params);
        body.setOnTouchListener(new BodyTouchListener(id, window));
        windows.put(id, window);
        windowService().addView(window, params);
    }

    /** Removes window id; the service stops once no window is left. */
    public void close(int id) {
        Window window = windows.get(id);
        if (window != null) {
            windows.remove(id);
            windowService().removeView(window);
        }
        if (windows.size() == 0) {
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        for (int i = 0; i < windows.size(); i++) {
            windowService().removeView(windows.valueAt(i));
        }
        windows.clear();
        super.onDestroy();
    }

    private final class BodyTouchListener implements View.OnTouchListener {

        private final int id;
        private final Window window;
        private float startRawX;
        private float startRawY;
        private int startX;
        private int startY;

        BodyTouchListener(int id, Window window) {
            this.id = id;
            this.window = window;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            boolean move = (getFlags(id) & StandOutFlags.FLAG_BODY_MOVE_ENABLE) != 0;
            if (move) {
                StandOutLayoutParams params = window.getLayoutParams();
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startRawX = event.getRawX();
                    startRawY = event.getRawY();
                    startX = params.x;
                    startY = params.y;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    params.x = startX + (int) (event.getRawX() - startRawX);
                    params.y = startY + (int) (event.getRawY() - startRawY);
                    windowService().updateViewLayout(window, params);
                }
            }
            // While moving is on, the whole gesture is kept so that the drag reaches this listener.
            return onTouchBody(id, window, view, event) || move;
        }
    }
}

package cz.zenvivan.callinsider.broadcast.receiver;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import cz.zenvivan.callinsider.ui.top.home.HomeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.anko.AnkoAsyncContext;
import org.jetbrains.anko.AsyncKt;

public final class HomeRefreshReceiver extends CallStateReceiver {
	private final HomeActivity activity;

	public HomeRefreshReceiver(final HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only the idle state triggers the refresh. Other states are ignored.
		if (getCallState(context, intent) == TelephonyManager.CALL_STATE_IDLE) {
			AsyncKt.doAsync(this, null, new Function1<AnkoAsyncContext<HomeRefreshReceiver>, Unit>() {
				@Override
				public Unit invoke(AnkoAsyncContext<HomeRefreshReceiver> asyncContext) {
					try {
						// The two-second wait runs on a background thread, so onReceive returns at
						// once. The tab refresh is then posted back to the UI thread.
						Thread.sleep(2000L);
					} catch (InterruptedException interrupted) {
						// Interruption is rethrown unchanged rather than wrapped in another
						// exception.
						throw sneakyThrow(interrupted);
					}

					AsyncKt.uiThread(asyncContext, new Function1<HomeRefreshReceiver, Unit>() {
						@Override
						public Unit invoke(HomeRefreshReceiver it) {
							HomeActivity homeActivity = HomeRefreshReceiver.this.activity;
							// A null activity makes the refresh a no-op.
							if (homeActivity != null) {
								homeActivity.refreshTabs();
							}

							return Unit.INSTANCE;
						}
					});
					return Unit.INSTANCE;
				}
			});
		}
	}

	// rethrows a checked exception unchanged from code that cannot declare it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}

/*
 * Drives a floating number-info window for one phone number. show waits 50 ms, then opens the
 * window, sends any stored info for the number, and starts a fresh load whose result or error goes
 * to the same window. Info reaches the window only when the call blocker does not block the
 * number, and stored info only when it has comments. Every message goes to NumberInfoWindowService
 * as window id 999 with a Bundle entry, so that service must read the same keys and codes.
 */
package cz.zenvivan.callinsider.niw;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import wei.mark.standout.StandOutWindow;

import android.content.Context;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

import cz.zenvivan.callinsider.block.CallBlocker;
import cz.zenvivan.callinsider.block.NumberInfoLoader;
import cz.zenvivan.callinsider.domain.dao.helpers.NumberInfoRepository;
import cz.zenvivan.callinsider.domain.model.NumberInfo;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

public final class NumberInfoWindowManager {
    private final NumberInfoRepository numberInfoDao;
    private final CallBlocker blockProvider;

    public NumberInfoWindowManager(CallBlocker blockProvider, NumberInfoRepository numberInfoDao) {
        Intrinsics.checkParameterIsNotNull(blockProvider, "blockProvider");
        Intrinsics.checkParameterIsNotNull(numberInfoDao, "numberInfoDao");
        this.blockProvider = blockProvider;
        this.numberInfoDao = numberInfoDao;
    }

    /**
     * The blocker sees the info first, and only when blockIfUnsafe returns false is it sent under
     * key "numberInfo" with code 8001, so a blocked number never reaches the window.
     */
    private final void showNumberInfo(Context context, NumberInfo numberInfo) {
        if (!blockProvider.blockIfUnsafe(numberInfo)) {
            startWindowService(context, "numberInfo", 8001, numberInfo);
        }
    }

    /**
     * Reads the stored record on the calling thread; a missing record or one whose comment list is
     * empty shows nothing.
     */
    private final void showNumberInfoFor(Context context, String numberValue) {
        NumberInfo numberInfo = numberInfoDao.getNumberInfo(numberValue);
        if (numberInfo != null && (!numberInfo.getComments().isEmpty())) {
            showNumberInfo(context, numberInfo);
        }
    }

    /**
     * Wraps the payload in a Bundle under the given key and sends it to window 999 of
     * NumberInfoWindowService; each key and code pair must match what that service reads.
     */
    private final void startWindowService(Context context, String key, int messageWhat, Serializable data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(key, data);
        StandOutWindow.sendData(context, NumberInfoWindowService.class, 999, messageWhat, bundle, NumberInfoWindowService.class, 0);
    }

    private final void showError(Context context, Throwable error) {
        startWindowService(context, "error", 8002, error);
    }

    /**
     * Static bridges used by the anonymous callbacks below; each forwards to the matching private
     * method on the given manager.
     */
    public static final void lookupAndShow(NumberInfoWindowManager numberInfoWindowManager, Context context, CompositeDisposable sub, String numberValue) {
        numberInfoWindowManager.fetchNumberInfo(context, sub, numberValue);
    }

    public static final void forwardInfo(NumberInfoWindowManager numberInfoWindowManager, Context context, NumberInfo numberInfo) {
        numberInfoWindowManager.showNumberInfo(context, numberInfo);
    }

    public static final void forwardInfoFor(NumberInfoWindowManager numberInfoWindowManager, Context context, String numberValue) {
        numberInfoWindowManager.showNumberInfoFor(context, numberValue);
    }

    public static final void forwardError(NumberInfoWindowManager numberInfoWindowManager, Context context, Throwable error) {
        numberInfoWindowManager.showError(context, error);
    }

    /**
     * Emits a single true after 50 ms. The window is opened in doOnComplete, which sits before
     * observeOn, so it runs on the thread that delivers the delayed item while the subscriber gets
     * the item on the main thread.
     */
    private final Observable<Boolean> delayedCheck(Context context) {
        Observable<Boolean> observable = Observable.just(Boolean.valueOf(true)).delay(50L, TimeUnit.MILLISECONDS).doOnComplete(new Action() {
            @Override
            public final void run() {
                StandOutWindow.show(context, NumberInfoWindowService.class, 999);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkExpressionValueIsNotNull(observable, "Observable\n            .…dSchedulers.mainThread())");
        return observable;
    }

    /**
     * The load's subscription is added to sub, so disposing sub cancels it. Each emitted info goes
     * through the blocker check to the window, and an error goes to the window under key "error"
     * with code 8002.
     */
    private final void fetchNumberInfo(Context context, CompositeDisposable sub, String numberValue) {
        sub.add(new NumberInfoLoader(context).loadNumberInfo(sub, numberValue, 4, 1).subscribe(new Consumer<NumberInfo>() {
            @Override
            public final void accept(NumberInfo numberInfo) {
                forwardInfo(NumberInfoWindowManager.this, context, numberInfo);
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable error) {
                forwardError(NumberInfoWindowManager.this, context, error);
            }
        }));
    }

    /**
     * Closes window id 999, the same id that show opens and sends data to.
     */
    public final void hideWindow(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        StandOutWindow.close(context, NumberInfoWindowService.class, 999);
    }

    /**
     * Each check throws before any work when its argument is null. The delayed subscription made
     * here is not added to sub, so disposing sub does not stop the delayed open and the
     * stored-info send.
     */
    public final void show(Context context, CompositeDisposable sub, String numberValue) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(sub, "sub");
        Intrinsics.checkParameterIsNotNull(numberValue, "numberValue");
        // Show the stored info first, then load the current one.
        delayedCheck(context).subscribe(new Consumer<Boolean>() {
            @Override
            public final void accept(Boolean ready) {
                // Stored info goes out before the load starts, so the window has content while the
                // fresh result is pending.
                forwardInfoFor(NumberInfoWindowManager.this, context, numberValue);
                lookupAndShow(NumberInfoWindowManager.this, context, sub, numberValue);
            }
        });
    }
}

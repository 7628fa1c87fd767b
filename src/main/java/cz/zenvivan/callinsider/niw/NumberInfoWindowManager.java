package cz.zenvivan.callinsider.niw;

import a.c.d.d_2;
import a.c.i_2;

import android.content.Context;
import android.os.Bundle;

import b.f.b.j;

import cz.zenvivan.callinsider.block.CallBlocker;
import cz.zenvivan.callinsider.block.CallLogRepository;
import cz.zenvivan.callinsider.domain.dao.helpers.NumberInfoRepository;
import cz.zenvivan.callinsider.domain.model.NumberInfo;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

/**
 * Routes a looked-up number either to the call blocker or to the floating window service, and can
 * start or stop that window.
 */
public final class NumberInfoWindowManager {
    private final NumberInfoRepository numberInfoDao;
    private final CallBlocker blockProvider;

    public NumberInfoWindowManager(CallBlocker blockProvider, NumberInfoRepository numberInfoDao) {
        j.b(blockProvider, "blockProvider");
        j.b(numberInfoDao, "numberInfoDao");
        this.blockProvider = blockProvider;
        this.numberInfoDao = numberInfoDao;
    }

    private final void showNumberInfo(Context context, NumberInfo numberInfo) {
        // The window opens only when blockIfUnsafe returns false, so a blocked call never also
        // shows an info window.
        if (!blockProvider.blockIfUnsafe(numberInfo)) {
            // 8001 marks an info request and 8002 an error request. Both use 999, as hideWindow
            // and delayedCheck do, so all calls address the same window.
            startWindowService(context, "numberInfo", 8001, numberInfo);
        }
    }

    private final void showNumberInfoFor(Context context, String str) {
        NumberInfo numberInfo = numberInfoDao.getNumberInfo(str);
        // Nothing is shown if the number has no stored record, or if its record has no comments.
        if (numberInfo != null && (!numberInfo.getComments().isEmpty())) {
            showNumberInfo(context, numberInfo);
        }
    }

    private final void startWindowService(Context context, String str, int i, Serializable serializable) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(str, serializable);
        f.a.a.a_2.c.a(context, NumberInfoWindowService.class, 999, i, bundle, NumberInfoWindowService.class, 0);
    }

    private final void showError(Context context, Throwable th) {
        startWindowService(context, "error", 8002, th);
    }

    /**
     * These static forwarders let the anonymous callbacks below reach the private methods of this
     * manager.
     */
    public static final void lookupAndShow(NumberInfoWindowManager numberInfoWindowManager, Context context, a.c.b.a_2 sub, String str) {
        numberInfoWindowManager.fetchNumberInfo(context, sub, str);
    }

    public static final void forwardInfo(NumberInfoWindowManager numberInfoWindowManager, Context context, NumberInfo numberInfo) {
        numberInfoWindowManager.showNumberInfo(context, numberInfo);
    }

    public static final void forwardInfoFor(NumberInfoWindowManager numberInfoWindowManager, Context context, String str) {
        numberInfoWindowManager.showNumberInfoFor(context, str);
    }

    public static final void forwardError(NumberInfoWindowManager numberInfoWindowManager, Context context, Throwable th) {
        numberInfoWindowManager.showError(context, th);
    }

    /**
     * The callback calls the window helper with the same 999 that hideWindow uses, before show
     * continues with the lookups.
     */
    private final i_2<Boolean> delayedCheck(Context context) {
        i_2<Boolean> observable = i_2.a(Boolean.valueOf(true)).a(50L, TimeUnit.MILLISECONDS).a(new a.c.d.a_2() {
            @Override
            public final void a() {
                f.a.a.a_2.c.a(context, NumberInfoWindowService.class, 999);
            }
        }).b(a.c.h.a_2.b()).a(a.c.a.b.a_2.a());
        j.a((Object) observable, "Observable\n            .…dSchedulers.mainThread())");
        return observable;
    }

    private final void fetchNumberInfo(Context context, a.c.b.a_2 sub, String str) {
        // The subscription is added to sub, so the caller holds and disposes it. A loaded result
        // goes to the info path, which may block; a failure opens the error window.
        sub.a(new CallLogRepository(context).loadCallLog(sub, str, 4, 1).a(new d_2<NumberInfo>() {
            @Override
            public final void a(NumberInfo numberInfo) {
                forwardInfo(NumberInfoWindowManager.this, context, numberInfo);
            }
        }, new d_2<Throwable>() {
            @Override
            public final void a(Throwable error) {
                forwardError(NumberInfoWindowManager.this, context, error);
            }
        }));
    }

    public final void hideWindow(Context context) {
        j.b(context, "context");
        f.a.a.a_2.c.b(context, NumberInfoWindowService.class, 999);
    }

    public final void show(Context context, a.c.b.a_2 sub, String str) {
        j.b(context, "context");
        j.b(sub, "sub");
        j.b(str, "numberValue");
        // Show the stored info first, then load the current one.
        delayedCheck(context).a(new d_2<Boolean>() {
            @Override
            public final void a(Boolean ready) {
                forwardInfoFor(NumberInfoWindowManager.this, context, str);
                lookupAndShow(NumberInfoWindowManager.this, context, sub, str);
            }
        });
    }
}

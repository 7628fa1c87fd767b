/*
 * Wraps the repository's remote number-info call in a lazy RxJava Single that refreshes a local
 * cache on success and answers from that cache on failure. loadNumberInfo builds a fresh
 * repository on every subscription and hands its inner subscription to the caller's
 * CompositeDisposable. It writes each fetched NumberInfo through NumberInfoCacheDao before
 * emitting it, and on an error it looks the number up in the same DAO. The DAO is created once per
 * loader and shared by every Single the loader returns.
 */
package cz.zenvivan.callinsider.block;

import android.content.Context;

import cz.zenvivan.callinsider.domain.dao.DaoFactory;
import cz.zenvivan.callinsider.domain.dao.helpers.NumberInfoCacheDao;
import cz.zenvivan.callinsider.domain.model.NumberInfo;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * Loads the number info for a given number value from the remote repository and caches it.
 * Falls back to the cached number info when loading fails.
 */
public final class NumberInfoLoader {

    /**
     * Created once in the constructor from the same context. The success path writes to it and the
     * error path reads from it by the numberValue passed to loadNumberInfo.
     */
    private final NumberInfoCacheDao cacheHelper;
    private final Context context;

    public NumberInfoLoader(Context context) {
        this.context = context;
        this.cacheHelper = new NumberInfoCacheDao(this.context);
    }

    /**
     * Nothing is loaded until the Single is subscribed. The remote load's subscription is added to
     * sub, so disposing sub cancels it. On success the fresh info is cached and emitted. On
     * failure the cached info is emitted if present, otherwise the original error is passed on.
     */
    public final Single<NumberInfo> loadNumberInfo(final CompositeDisposable sub, final String numberValue, final int withComments, final int onlyReadableComments) {
        return Single.create(new SingleOnSubscribe() {
            @Override
            public final void subscribe(final SingleEmitter emitter) {
                // A new repository is created for each subscription. Both callbacks run wherever
                // the repository's Observable delivers, because no scheduler is set here.
                sub.add(DaoFactory.Companion.createRepository(NumberInfoLoader.this.getContext()).getNumberInfoRemote(numberValue, withComments, onlyReadableComments).subscribe(new Consumer<NumberInfo>() {
                    @Override
                    public final void accept(NumberInfo it) {
                        // Every fresh result overwrites the cached entry, so the error fallback
                        // below serves whatever this write last stored.
                        NumberInfoLoader.this.cacheHelper.updateNumberInfo(it);
                        emitter.onSuccess(it);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable error) {
                        // The cache is read twice. The second read is null-checked again before
                        // emitting, so the emitter is never given null.
                        if (NumberInfoLoader.this.cacheHelper.getNumberInfo(numberValue) != null) {
                            NumberInfo cached = NumberInfoLoader.this.cacheHelper.getNumberInfo(numberValue);
                            if (cached != null) {
                                emitter.onSuccess(cached);
                            }
                        } else {
                            // The subscriber sees the remote failure, unchanged, only when no
                            // cached entry exists.
                            emitter.onError(error);
                        }
                    }
                }));
            }
        });
    }

    public final Context getContext() {
        return this.context;
    }
}

/*
 * Turns a flat list of call logs into day-labelled groups capped at a row budget, and streams
 * those groups again and again as number ratings arrive. groupAndLimit relies on groupByDay, which
 * formats numbers, labels days and keeps one log per number per day; its output has the same shape
 * that streamGroupedLogs takes. That stream walks the distinct numbers newest first through
 * emitNext, emitApplied and emitMissing, which call each other in turn. Each number is looked up
 * locally or fetched remotely, applied to every matching log, and the whole map is emitted again
 * with all info gathered so far.
 */
package cz.zenvivan.callinsider.block;

import android.content.Context;
import android.text.format.DateUtils;

import cz.zenvivan.callinsider.R;
import cz.zenvivan.callinsider.domain.dao.DaoFactory;
import cz.zenvivan.callinsider.domain.dao.helpers.NumberInfoCacheDao;
import cz.zenvivan.callinsider.domain.dao.helpers.NumberInfoRepository;
import cz.zenvivan.callinsider.domain.model.Log;
import cz.zenvivan.callinsider.domain.model.NumberInfo;
import cz.zenvivan.callinsider.format.CommonUtilsKt;
import cz.zenvivan.callinsider.format.ErrorHandler;
import cz.zenvivan.callinsider.support.preference.PrefsDelegate;
import cz.zenvivan.callinsider.support.preference.PreferencesKt;
import cz.zenvivan.callinsider.support.ui.DateFormatterKt;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * Groups call logs by day and streams them enriched with number info.
 */
public final class CallLogGrouper {

    private final PrefsDelegate countrySelected;
    private final NumberInfoRepository repository;
    /**
     * Stores each remotely fetched number info, keyed by the log's number.
     */
    private final NumberInfoCacheDao cacheHelper;
    private final Context context;
    /**
     * Holds every remote lookup subscription, so disposing this composite from outside cancels
     * lookups still in flight.
     */
    private final CompositeDisposable subscriber;

    public CallLogGrouper(Context context, CompositeDisposable sub) {
        this.context = context;
        this.subscriber = sub;
        this.countrySelected = PreferencesKt.createStringPreference(this.context, "country_selected_v1", "");
        this.repository = DaoFactory.Companion.createRepository(this.context);
        this.cacheHelper = new NumberInfoCacheDao(this.context);
    }

    public final Flowable<Map<String, List<Log>>> streamGroupedLogs(final Map<String, ? extends List<Log>> unrankedLogs) {
        // Work runs on the io scheduler and maps are delivered on the Android main thread; BUFFER
        // keeps every emitted map if the consumer falls behind.
        return Flowable.create(new FlowableOnSubscribe() {
            @Override
            public final void subscribe(FlowableEmitter emitter) {
                // Groups are flattened and each number kept once (its first log in map order),
                // then ordered newest first so recent callers are looked up first; the iterator
                // carries progress between the recursive steps.
                List<Log> allLogs = CollectionsKt.flatten(unrankedLogs.values());
                // One log per number
                HashSet<String> numbers = new HashSet<>();
                ArrayList<Log> distinctLogs = new ArrayList<>();
                for (Log log : allLogs) {
                    if (numbers.add(log.getNumberValue())) {
                        distinctLogs.add(log);
                    }
                }
                CallLogGrouper.this.emitNext(emitter, unrankedLogs,
                        CollectionsKt.toMutableList(CollectionsKt.sortedWith(distinctLogs, new CallLogDescComparator<Log>()))
                                .listIterator());
            }
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public final Context getContext() {
        return this.context;
    }

    private final Log applyCallInfo(String numberValue, NumberInfo result, Log log) {
        // Only logs for the given number get a copy carrying the rank, comment count, comments,
        // disabled count and the flag set to true; all other logs are returned as the same
        // instance.
        if (Intrinsics.areEqual(numberValue, log.getNumberValue())) {
            Double avgRank = result.getAvgRank();
            int countComments = result.getCountComments();
            int blockedNumbers = result.getDisabledNumber();
            log = Log.copyKeeping(log, null, 0L, null, avgRank, countComments, result.getComments(), blockedNumbers, true, 7, null);
        }

        return log;
    }

    /**
     * Emits the logs with the number info applied to the given number, then continues with the next log.
     */
    private final void emitApplied(FlowableEmitter<? super Map<String, ? extends List<Log>>> emitter,
            Map<String, ? extends List<Log>> unrankedLogs, NumberInfo result, String numberValue,
            ListIterator<Log> logIterator)
    {
        // Every group is rebuilt in key order, so each emitted map covers all input logs, not just
        // the current number's.
        Map<String, List<Log>> appliedCallLogs = new LinkedHashMap<>();

        for (Map.Entry<String, ? extends List<Log>> entry : unrankedLogs.entrySet()) {
            List<Log> logs = entry.getValue();
            List<Log> destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(logs, 10));

            for (Log item : logs) {
                destination.add(this.applyCallInfo(numberValue, result, item));
            }

            appliedCallLogs.put(entry.getKey(), destination);
        }

        emitter.onNext(appliedCallLogs);

        // Completion is signalled once the last number has been applied; the emitNext call below
        // then finds nothing left and returns.
        if(!logIterator.hasNext()) {

            emitter.onComplete();
        }

        // The applied map becomes the input of the next step, so info from earlier numbers
        // accumulates across emissions. When info is found locally this recursion stays on the
        // same thread, one level deeper per number.
        emitNext(emitter, appliedCallLogs, logIterator);

    }

    /**
     * Takes the next log and applies its number info, from the repository or loaded remotely.
     */
    private final void emitNext(FlowableEmitter<? super Map<String, ? extends List<Log>>> emitter,
            Map<String, ? extends List<Log>> unrankedLogs, ListIterator<Log> logIterator) {
        // With nothing left nothing is emitted here, so an empty input map produces no emission at
        // all.
        if(logIterator.hasNext()) {
            final Log currentLog = logIterator.next();
            NumberInfo result = this.repository.getNumberInfo(currentLog.getNumberValue());
            // A local hit continues synchronously; a miss hands off to an asynchronous remote
            // fetch, which resumes the chain from its callback.
            if(result != null) {
                this.emitApplied(emitter, unrankedLogs, result, currentLog.getNumberValue(), logIterator);
            } else {
                this.emitMissing(currentLog, emitter, unrankedLogs, logIterator);
            }
        }

    }

    /**
     * Loads the number info remotely, caches it and applies it to the logs.
     */
    private final void emitMissing(final Log currentLog,
            final FlowableEmitter<? super Map<String, ? extends List<Log>>> emitter,
            final Map<String, ? extends List<Log>> unrankedLogs, final ListIterator<Log> logIterator) {
        this.subscriber.add(this.repository.getNumberInfoRemote(currentLog.getNumberValue()
                , 4 , 0).subscribe(new Consumer<NumberInfo>() {
            @Override
            public final void accept(NumberInfo result) {
                // The fetched info is stored under this log's number before it is applied, then
                // the chain continues from this callback thread.
                cacheHelper.updateNumberInfo(NumberInfo.copyKeeping(result
                        , 0, currentLog.getNumberValue(), 0, 0, 0, 0, 0, 0, 0, 0
                        , 0.0D, 0, null, false, false, 32765, null));
                CallLogGrouper.this.emitApplied(emitter
                        , unrankedLogs
                        , result
                        , currentLog.getNumberValue()
                        , logIterator);
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable error) {
                // On failure the error handler gets no-op callbacks and emitApplied is not called,
                // so the chain stops here: remaining numbers are not looked up and no completion
                // is signalled.
                ErrorHandler.handle(CallLogGrouper.this.getContext(), error, NoOpAction.INSTANCE,
                        NoOpStringAction.INSTANCE, NoOpAction.INSTANCE);
            }
        }));
    }

    /**
     * Counts rows as logs plus one header per group and takes whole day groups while that total
     * stays below the limits; the first group that would reach 35 rows is trimmed from its end and
     * ends the loop.
     */
    public final Map<String, List<Log>> groupAndLimit(List<Log> logs) {
        Map<String, List<Log>> grouped = this.groupByDay(logs);
        Map<String, List<Log>> map = new LinkedHashMap<>();
        // Each group counts its logs plus one header row
        int count = 0;

        for (Map.Entry<String, List<Log>> entry : grouped.entrySet()) {
            // Once the count reaches 30, later groups are skipped; for example, five groups of 5
            // logs reach exactly 30 rows and a sixth group is left out.
            if (count < 30) {
                if (entry.getValue().size() + count + 1 < 35) {
                    map.put(entry.getKey(), entry.getValue());
                    count += entry.getValue().size() + 1;
                    continue;
                }
                // For example, at count 28 a group of 10 gives 10 + 28 + 1 = 39, so 4 logs are
                // dropped and 6 kept, for 35 rows; since count is below 30 here, at least 5 logs
                // survive.
                map.put(entry.getKey(), CollectionsKt.dropLast(entry.getValue(), entry.getValue().size() + count + 1 - 35));
                break;
            }
        }
        return map;
    }

    private final Map<String, List<Log>> groupByDay(List<Log> logs) {
        // Sorting first puts each day's logs, and the insertion order of days in the linked map,
        // newest first.
        List<Log> sortedLogs = CollectionsKt.sortedWith(logs, new CallLogDescComparator<Log>());
        List<Log> formattedLogs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sortedLogs, 10));

        for (Log log : sortedLogs) {
            String formattedNumber = CommonUtilsKt.formatPhoneNumber(this.context, log.getNumberValue());
            // Each log is copied with its number formatted for display passed into the copy.
            formattedLogs.add(Log.copyKeeping(log, formattedNumber, 0L, null, null, 0, null, 0, false, 254, null));
        }

        Map<String, List<Log>> groupedByDay = new LinkedHashMap<>();

        for (Log log : formattedLogs) {
            // Days are compared as formatted text, so a log is labelled Today or Yesterday when
            // its weekday, month and day text equals that of now or of now minus one day; the
            // literal is used when there is no context or no string.
            String day = DateFormatterKt.formatDate(log.getDate(), "EEEE, MMM d");
            if (Intrinsics.areEqual(day, DateFormatterKt.formatDate((new Date()).getTime(), "EEEE, MMM d"))) {
                if (this.context != null) {
                    day = this.context.getString(R.string.today);
                    if (day == null) {
                        day = "Today";
                    }
                } else {
                    day = "Today";
                }
            } else if (Intrinsics.areEqual(day, DateFormatterKt.formatDate((new Date()).getTime() - DateUtils.DAY_IN_MILLIS, "EEEE, MMM d"))) {
                if (this.context != null) {
                    day = this.context.getString(R.string.yesterday);
                    if (day == null) {
                        day = "Yesterday";
                    }
                } else {
                    day = "Yesterday";
                }
            }
            List<Log> dayLogs = groupedByDay.get(day);
            if (dayLogs == null) {
                dayLogs = new ArrayList<>();
                groupedByDay.put(day, dayLogs);
            }

            dayLogs.add(log);
        }

        Map<String, List<Log>> result = new LinkedHashMap<>(MapsKt.mapCapacity(groupedByDay.size()));

        for (Map.Entry<String, List<Log>> entry : groupedByDay.entrySet()) {
            // One log per number within a day
            HashSet<String> numbers = new HashSet<>();
            ArrayList<Log> distinctLogs = new ArrayList<>();

            for (Log log : entry.getValue()) {
                if (numbers.add(log.getNumberValue())) {
                    distinctLogs.add(log);
                }
            }

            result.put(entry.getKey(), CollectionsKt.sortedWith(distinctLogs, new CallLogDescComparator<Log>()));
        }

        return result;
    }
}

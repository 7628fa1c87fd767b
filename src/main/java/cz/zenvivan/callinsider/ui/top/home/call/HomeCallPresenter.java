/*
 * Loads the phone's call log for the home call screen, but only once the three phone and contact
 * permissions are held. onResume checks them and either starts loadLogs or has the fragment show
 * its permission view. requestPermissions starts loadLogs through onPermissionGranted when the
 * request emits true. loadLogs reads entries from LogDao on a background thread through Anko's
 * doAsync. It then switches to the UI thread, keeps entries whose number the contact resolver does
 * not match, groups and limits them with CallLogGrouper, shows the result, and appends each map
 * that streamGroupedLogs later emits.
 */
package cz.zenvivan.callinsider.ui.top.home.call;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import cz.zenvivan.callinsider.block.CallLogGrouper;
import cz.zenvivan.callinsider.block.PermissionHelper;
import cz.zenvivan.callinsider.contacts.ContactNameResolver;
import cz.zenvivan.callinsider.domain.database.LogDao;
import cz.zenvivan.callinsider.domain.model.Log;
import cz.zenvivan.callinsider.ui.top.home.HomeFragmentPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.AnkoAsyncContext;
import org.jetbrains.anko.AsyncKt;

public final class HomeCallPresenter extends HomeFragmentPresenter {
    // Reads the call log in the background, then filters and shows it on the UI thread
    private final void loadLogs() {
        // Background body handed to doAsync, as a one-argument Kotlin lambda. invoke casts its
        // argument to the async context and returns Unit.
        final class LoadLogsTask extends Lambda implements Function1 {
            LoadLogsTask() {
                super(1);
            }

            @Override
            public Object invoke(Object asyncContext) {
                run((AnkoAsyncContext) asyncContext);
                return Unit.INSTANCE;
            }

            public final void run(final AnkoAsyncContext<HomeCallPresenter> asyncContext) {
                Intrinsics.checkParameterIsNotNull(asyncContext, "receiver$0");
                // The grouper is built once here and captured by ProcessLogs, so the same instance
                // both groups the entries and streams the later maps.
                final CallLogGrouper grouper = new CallLogGrouper(HomeCallPresenter.this.getFragment().getContext(), HomeCallPresenter.this.getFragment().getSub());
                final List<Log> logs = new LogDao(HomeCallPresenter.this.getFragment().getContext()).getLogs();
                // A null result from getLogs ends the task with no UI step scheduled. The fragment
                // then keeps whatever it already showed.
                if (logs != null) {

                    // UI-thread step. Anko's uiThread passes it the presenter held by the async
                    // context as its argument.
                    final class ProcessLogs extends Lambda implements Function1 {

                        ProcessLogs() {
                            super(1);
                        }

                        @Override
                        public Object invoke(Object presenter) {
                            process((HomeCallPresenter) presenter);
                            return Unit.INSTANCE;
                        }

                        public final void process(HomeCallPresenter it) {
                            Intrinsics.checkParameterIsNotNull(it, "it");
                            List<Log> unknownLogs = new ArrayList<>();
                            // Keep only the logs whose number the resolver does not match
                            for (Log element : logs) {
                                // A new resolver is built for every entry. For example, if there
                                // are three entries and one number matches a contact, two entries
                                // go on to grouping.
                                if (!new ContactNameResolver(HomeCallPresenter.this.getFragment().getContext()).hasContact(element.getNumberValue())) {
                                    unknownLogs.add(element);
                                }
                            }
                            Map<String, List<Log>> groupedLogs;
                            groupedLogs = grouper.groupAndLimit(unknownLogs);
                            // showLogs receives the first grouped map before the stream is
                            // subscribed, so every appendLogs call comes after it.
                            HomeCallPresenter.this.getFragment().showLogs(groupedLogs);
                            grouper.streamGroupedLogs(groupedLogs).subscribe(new Consumer<Map<String, List<Log>>>() {
                                @Override
                                public final void accept(Map<String, List<Log>> map) {
                                    Intrinsics.checkExpressionValueIsNotNull(map, "it");
                                    HomeCallPresenter.this.getFragment().appendLogs(map);
                                }
                            });
                        }
                    }
                    // Scheduled only when getLogs returned a list, which may be empty.
                    AsyncKt.uiThread(asyncContext, new ProcessLogs());

                }
            }
        }
        // The presenter is the receiver of the async context, and it comes back as the argument to
        // the UI-thread step.
        AsyncKt.doAsync(this, new LoadLogsTask());
    }

    /**
     * Static bridge used by the anonymous permission consumer to reach the private loadLogs.
     */
    public static final void onPermissionGranted(HomeCallPresenter homeCallPresenter) {
        homeCallPresenter.loadLogs();
    }

    @Override
    public void onResume() {
        // hasPermissions yields a Boolean that is compared to true with areEqual. Both null and
        // false fall through to showPermissions.
        if (Intrinsics.areEqual(PermissionHelper.Companion.hasPermissions(getFragment().getActivity(), "android.permission.CALL_PHONE", "android.permission.READ_PHONE_STATE", "android.permission.READ_CONTACTS"), Boolean.valueOf(true))) {
            loadLogs();
        } else {
            getFragment().showPermissions();
        }
    }

    public final void requestPermissions() {
        // Asks for the same three permissions checked in onResume, and a null request leaves
        // nothing subscribed.
        Observable<Boolean> request = PermissionHelper.Companion.requestPermissions(getFragment().getActivity(), "android.permission.CALL_PHONE", "android.permission.READ_PHONE_STATE", "android.permission.READ_CONTACTS");
        if (request != null) {
            request.subscribe(new Consumer<Boolean>() {
                @Override
                public final void accept(Boolean granted) {
                    Intrinsics.checkExpressionValueIsNotNull(granted, "it");
                    // A false result does nothing here, so the permission view shown by onResume
                    // stays in place.
                    if (granted.booleanValue()) {
                        onPermissionGranted(HomeCallPresenter.this);
                    }
                }
            });
        }
    }

    public HomeCallPresenter(HomeCallFragment frag) {
        super(frag);
        // The null check runs only after super(frag) has already received the fragment.
        Intrinsics.checkParameterIsNotNull(frag, "frag");
    }
}

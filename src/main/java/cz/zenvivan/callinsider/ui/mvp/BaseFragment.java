/*
 * Base for screen fragments: it inflates the given layout, binds its views with ButterKnife, and
 * holds an optional presenter and a lazily made disposable group. A subclass sets the presenter,
 * as PrivacyWizardFragment does in onCreate. onResume forwards to that presenter and onDetach
 * drops it. Disposables added through getSub are cleared when the view is destroyed, and the same
 * group serves the next view.
 */
package cz.zenvivan.callinsider.ui.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import butterknife.ButterKnife;

import cz.zenvivan.callinsider.support.ui.FragmentUtilsKt;

public abstract class BaseFragment<T extends Presenter> extends Fragment {

    /**
     * Kotlin metadata describing the sub property backed by the lazy group.
     */
    static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BaseFragment.class), "sub",
            "getSub()Lio/reactivex/disposables/CompositeDisposable;"))};

    private final int layoutId;

    // created lazily on first access, cleared in onDestroyView()
    private final Lazy subscriptions;

    public final CompositeDisposable getSub() {
        // The first call builds the CompositeDisposable; later calls return that same instance.
        return (CompositeDisposable) subscriptions.getValue();
    }

    private T presenter;

    public BaseFragment(int layoutId) {
        super();
        this.layoutId = layoutId;
        this.subscriptions = LazyKt.lazy(new Function0() {
            @Override
            public Object invoke() {
                return createSubscriptions();
            }

            private CompositeDisposable createSubscriptions() {
                return new CompositeDisposable();
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // onDetach() drops the presenter, so onResume() reaches it only if it runs before it.
        setPresenter(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        View view = FragmentUtilsKt.inflateView(layoutId, inflater, container);
        // Binding after inflation fills the subclass's @BindView fields and click methods from
        // this view.
        ButterKnife.bind(this, view);
        return view;
    }

    public void setPresenter(T presenter) {
        this.presenter = presenter;
    }

    public T getPresenter() {
        return this.presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        T presenter = getPresenter();
        // Null when no presenter was ever set or after onDetach() cleared it.
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear disposes every subscription but leaves the group usable, so a recreated view can
        // add new ones.
        getSub().clear();
    }

}

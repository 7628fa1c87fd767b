package cz.zenvivan.callinsider.ui.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import b.f.b.j;
import b.f.b.v;
import b.f.b.w;
import b.f_2;
import b.h.h;

import butterknife.ButterKnife;

import cz.zenvivan.callinsider.support.ui.FragmentUtilsKt;

public abstract class BaseFragment<T extends Presenter> extends androidx.e.a.d_2 {

    static final h[] $$delegatedProperties = {(h) w.a(new v(w.a(BaseFragment.class), "sub",
            "getSub()Lio/reactivex/disposables/CompositeDisposable;"))};

    private final int layoutId;

    // created lazily on first access, disposed in z()
    private final b.e_2 subscriptions;

    /**
     * Every call returns the same instance, created on first access.
     */
    public final a.c.b.a_2 getSub() {
        return (a.c.b.a_2) subscriptions.a();
    }

    private T presenter;

    public BaseFragment(int layoutId) {
        super();
        this.layoutId = layoutId;
        this.subscriptions = f_2.a((b.f.a.a_2) new b.f.a.a_2() {
            @Override
            public Object a() {
                return createSubscriptions();
            }

            private a.c.b.a_2 createSubscriptions() {
                return new a.c.b.a_2();
            }
        });
    }

    @Override
    public void A() {
        super.A();
        // A() drops the presenter, so d() only delivers onDestroy if it runs before A().
        T presenter = null;
        setPresenter(presenter);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        j.b(inflater, "inflater");
        // ButterKnife receives the view before it is returned, so @BindView fields in subclasses
        // refer to this layout.
        View view = FragmentUtilsKt.inflateView(layoutId, inflater, container);
        ButterKnife.a(this, view);
        return view;
    }

    public void setPresenter(T t) {
        this.presenter = t;
    }

    public T getPresenter() {
        return this.presenter;
    }

    @Override
    public void d() {
        super.d();
        T presenter = getPresenter();
        // Null when no presenter was ever set or after A() cleared it.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void z() {
        super.z();
        getSub().c();
    }

}

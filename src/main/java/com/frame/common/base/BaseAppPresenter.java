package com.frame.common.base;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter base: runs server calls off the main thread and hands the results to the callbacks on
 * it. Calls still running stop when the view is detached or the owner's screen is destroyed.
 */
public abstract class BaseAppPresenter {

    private final CompositeDisposable disposables = new CompositeDisposable();
    protected LifecycleOwner mLifecycleOwner;

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.mLifecycleOwner = lifecycleOwner;
    }

    public void registerRxBusEvent() {
    }

    public void doOnActivityCreate() {
    }

    public void detachView() {
        disposables.clear();
    }

    /** Keeps a call the presenter started itself, so that detachView stops it too. */
    public void addDispoable(Disposable disposable) {
        disposables.add(disposable);
    }

    public <T> void startTask(Observable<T> observable, Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        Observable<T> task = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Disposable disposable;
        // AutoDispose binds to the lifecycle on the main thread only; a call made inside an io chain is kept in disposables.
        if (mLifecycleOwner != null && Looper.myLooper() == Looper.getMainLooper()) {
            disposable = task.as(AutoDispose.<T>autoDisposable(AndroidLifecycleScopeProvider.from(mLifecycleOwner, Lifecycle.Event.ON_DESTROY)))
                    .subscribe(onNext, onError);
        } else {
            disposable = task.subscribe(onNext, onError);
        }
        disposables.add(disposable);
    }
}

/*
 * Coordinates token refreshes so that callers within one refresh window share a single result
 * stream. The first getToken call while idle sets the refreshing flag, creates a fresh
 * PublishSubject and starts a 20-second timer that clears the flag. Calls made before the timer
 * fires receive that same subject, and isRefreshing reports the flag.
 */
package app.network;

import com.frame.core.http.bean.BaseResponse;
import com.frame.core.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class TokenRefresher {

    public static class TokenRefresherHolder {
        private static final TokenRefresher INSTANCE = new TokenRefresher();

        private TokenRefresherHolder() {
        }

        public static TokenRefresher getInstance(){
            return INSTANCE;
        }
    }

    public static TokenRefresher getInstance(){
        return TokenRefresherHolder.getInstance();
    }

    private final String TAG = this.getClass().getSimpleName();
    /**
     * True from the first getToken of a window until the reset timer fires; compareAndSet on it
     * decides which call starts a new refresh.
     */
    private final AtomicBoolean refreshing = new AtomicBoolean(false);
    private Disposable refreshTimer;

    /**
     * Replaced on each new refresh, so subscribers of an older subject receive nothing emitted to
     * later ones.
     */
    private PublishSubject<BaseResponse> resultSubject;

    // Releases the refreshing flag again after 20 seconds
    private void scheduleReset() {
        // Any still-pending earlier timer is disposed, so at most one reset is pending.
        if (refreshTimer != null && !refreshTimer.isDisposed()) {
            refreshTimer.dispose();
        }
        // Observable.timer runs on RxJava's computation scheduler by default, so the flag is
        // cleared off the caller's thread.
        refreshTimer = Observable.timer(20, TimeUnit.SECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        refreshing.set(false);
                        LogUtils.d(TAG, "resetValue() refresh:" + refreshing.get());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error only a log entry is made, and the flag stays set.
                        LogUtils.d(TAG, "resetValue() throwable:" + throwable.getMessage());
                    }
                });
    }

    private void createSubject() {
        resultSubject = PublishSubject.create();
    }

    /**
     * For example, two calls 5 seconds apart get the same subject, while a call 25 seconds after
     * the first creates a new one.
     */
    public synchronized Observable<BaseResponse> getToken() {
        if(refreshing.compareAndSet(false, true)){
            LogUtils.d(TAG, "getNetTokenLocked() start refresh token mAtomicBoolean.get():" + refreshing.get());
            createSubject();
            // The timer is started only by the call that won the compareAndSet.
            this.scheduleReset();
        }else {
            LogUtils.d(TAG, "getNetTokenLocked() is refreshing token, wait!");
        }
        return resultSubject;
    }

    public boolean isRefreshing() {
        return refreshing.get();
    }

    private TokenRefresher() {
    }

}

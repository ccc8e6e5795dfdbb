/*
 * Supplies RxJava threading for requests from one shared, stateless INSTANCE: ioToMain, and
 * applySchedulers, which just returns it, wrap an Observable so its work runs on the io pool.
 */
package unnamed;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Where requests run (io) and where their answers arrive (the main thread).
 */
public class SchedulerProvider {
    public static final SchedulerProvider INSTANCE = new SchedulerProvider();

    public static SchedulerProvider getInstance() {
        return INSTANCE;
    }

    public Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }

    public <T> ObservableTransformer<T, T> ioToMain() {
        // subscribeOn sets where the source runs; observeOn moves every later callback onto the
        // Android main thread.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(mainThread());
    }

    public <T> ObservableTransformer<T, T> applySchedulers() {
        return ioToMain();
    }
}

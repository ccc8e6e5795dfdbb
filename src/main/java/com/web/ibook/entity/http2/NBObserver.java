package com.web.ibook.entity.http2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import unnamed.AdRewardLoader;
import unnamed.ResponseMapper;

/**
 * Observes one server answer: shows the loading view (when given) while the request runs, then
 * hands the answer's data to onSuccess when its code is 0, else code and message to onFailed.
 */
public abstract class NBObserver<E extends BaseEntity<T>, T> implements Observer<E> {
    public final AdRewardLoader.LoadingView loading;

    public NBObserver(AdRewardLoader.LoadingView loadingView) {
        this.loading = loadingView;
    }

    public abstract void onSuccess(T data);

    public abstract void onFailed(int code, String msg);

    public abstract void subscribe(Disposable d);

    @Override
    public void onSubscribe(Disposable d) {
        if (loading != null) {
            loading.show("加载中");
        }
        subscribe(d);
    }

    @Override
    public void onNext(E entity) {
        hideLoading();
        if (entity.code == 0) {
            onSuccess(entity.data);
        } else {
            onFailed(entity.code, entity.msg);
        }
    }

    @Override
    public void onError(Throwable e) {
        hideLoading();
        int code = e instanceof ResponseMapper.ApiException ? ((ResponseMapper.ApiException) e).code : -1;
        onFailed(code, e.getMessage());
    }

    @Override
    public void onComplete() {
    }

    public final void hideLoading() {
        if (loading != null) {
            loading.hide();
        }
    }
}

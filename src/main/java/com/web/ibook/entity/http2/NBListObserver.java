package com.web.ibook.entity.http2;

import java.util.List;

import unnamed.AdRewardLoader;

/**
 * NBObserver for an answer holding a list.
 */
public abstract class NBListObserver<T> extends NBObserver<BaseListEntity<T>, List<T>> {
    public NBListObserver(AdRewardLoader.LoadingView loadingView) {
        super(loadingView);
    }
}

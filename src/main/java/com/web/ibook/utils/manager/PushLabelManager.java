/*
 * Sends one push label to the server, tagged with the app's version name. pushLabel wraps the
 * label in a one-element list, builds the request with getAppVersionName, and posts it through
 * BookService on a no-op observer, so the result and any failure are ignored.
 */
package com.web.ibook.utils.manager;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.web.ibook.api.BookService;
import com.web.ibook.entity.http2.EmptyEntity;
import com.web.ibook.entity.http2.NBObserver;
import com.web.ibook.entity.http2.bean.EmptyBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.ApiFactory;
import unnamed.SchedulerProvider;
import io.reactivex.disposables.Disposable;

public class PushLabelManager {

    /**
     * Returns "" when the package lookup throws NameNotFoundException; otherwise it returns the
     * versionName field as read from PackageInfo.
     */
    public static String getAppVersionName() {
        PackageManager pm = AppContextHolder.getContext().getPackageManager();
        String versionName = "";
        try {
            PackageInfo pi = pm.getPackageInfo(AppContextHolder.getContext().getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static void pushLabel(String label) {
        // The label is added as is, so a null label is sent as a list holding null.
        List<String> labels = new ArrayList<>();
        labels.add(label);
        ApiFactory.getInstance().create(BookService.class).pushLabel(
                new BookService.LabelParam(labels, getAppVersionName()))
                .observeOn(SchedulerProvider.getInstance().mainThread())
                .subscribe(new NBObserver<EmptyEntity, EmptyBean>(null) {
                    @Override
                    public void onSuccess(EmptyBean label) {
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                    }

                    @Override
                    public void subscribe(Disposable d) {
                    }
                });
    }
}

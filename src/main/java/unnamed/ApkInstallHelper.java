/*
 * Keeps a persisted record of downloaded APK paths and picks one to offer for install, with a
 * daily cap on how often the prompt appears. The path map (path to download time) and the
 * prompt-count map (path to times shown) are each loaded once from preferences as JSON into static
 * fields, changed in place, and written back whole after each change. Each map holds at most five
 * entries, evicting the oldest insertion first. tryShowInstallDialog checks today's "date,count"
 * value, finds the newest recent uninstalled APK with the fewest prompts, and after a remotely
 * configured delay saves the new count and launches the system installer. showInstallDialog then
 * tracks an event and adds one to that path's prompt count.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.melrilin.punch.app.App;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class ApkInstallHelper {
    /**
     * Preference key for the path-to-download-time map, stored as JSON with the time in
     * milliseconds kept as a decimal string.
     */
    private static final String KEY_DOWNLOADED_APK_FILES = "downloaded_apk_files";
    private static final String KEY_DOWNLOADED_APK_FILES_INSTALL_TIMES = "downloaded_apk_files_install_times";
    /**
     * Filled lazily by getDownloadedFiles; addDownloadedApk changes this same instance and
     * re-serializes it.
     */
    public static LinkedTreeMap<String, String> downloadedFiles;
    /**
     * Path to number of times the install prompt was shown for it; filled by getInstallTimes and
     * updated by recordInstall.
     */
    public static LinkedTreeMap<String, Integer> installTimes;

    public static void addDownloadedApk(String path) {
        LinkedTreeMap<String, String> files = getDownloadedFiles();
        // A path already present keeps its original download time and nothing is saved.
        if (files.get(path) != null) {// 不要重复加入
            LogUtil.log("不要重复加入 filepath = " + path);
            return;
        }
        // LinkedTreeMap iterates in insertion order, so the first key is the oldest entry; with
        // five stored, one is removed before the new path is put, e.g. 5 -> 4 -> 5.
        while (files.size() >= 5) {// 不超过5个
            Iterator<String> it = files.keySet().iterator();
            if (it.hasNext()) {
                String next = it.next();
                files.remove(next);
                LogUtil.log("移除 = " + next);
            }
        }
        LogUtil.log("加入 = " + path);
        // findInstallableApk reads this value back with Long.parseLong, so it must stay a plain
        // millisecond count.
        files.put(path, "" + System.currentTimeMillis());
        PrefsHelper.putString(KEY_DOWNLOADED_APK_FILES, JsonHelper.toJson(files));
    }

    /**
     * Parses the stored JSON only on the first call; if the parse gives null, an empty map is used
     * instead, so callers never get null.
     */
    @NonNull
    public static LinkedTreeMap<String, String> getDownloadedFiles() {
        if (downloadedFiles == null) {
            String content = PrefsHelper.getString(KEY_DOWNLOADED_APK_FILES, "");
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            downloadedFiles = (LinkedTreeMap<String, String>) JsonHelper.fromJson(content, type);
            if (downloadedFiles == null) {
                downloadedFiles = new LinkedTreeMap<>();
            }
        }
        return downloadedFiles;
    }

    /**
     * 安装次数
     */
    @NonNull
    public static LinkedTreeMap<String, Integer> getInstallTimes() {
        if (installTimes == null) {
            String content = PrefsHelper.getString(KEY_DOWNLOADED_APK_FILES_INSTALL_TIMES, "");
            Type type = new TypeToken<Map<String, Integer>>() {
            }.getType();
            installTimes = (LinkedTreeMap<String, Integer>) JsonHelper.fromJson(content, type);
            if (installTimes == null) {
                installTimes = new LinkedTreeMap<>();
            }
        }
        return installTimes;
    }

    /**
     * 获取apk的包名
     */
    @Nullable
    public static String getApkPackageName(String path) {
        PackageManager pm = App.getInstance().getPackageManager(); // 获得PackageManager对象
        // getPackageArchiveInfo parses the file itself; a missing or unparsable file gives null,
        // and the method then returns null.
        PackageInfo packageInfo = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
        if (packageInfo != null) {
            return packageInfo.packageName;
        }
        return null;
    }

    /**
     * 查找最适合安装的apk
     */
    @Nullable
    public static String findInstallableApk() {
        // Everything is in one try, so a malformed stored timestamp (NumberFormatException) is
        // logged and null is returned.
        try {
            LinkedTreeMap<String, String> files = getDownloadedFiles();
            List<String> filepathList = new ArrayList<>();
            if (!files.isEmpty()) {
                // 倒叙遍历，优先最新的
                List<Map.Entry<String, String>> entries = new ArrayList<>(files.entrySet());
                // Starting the iterator at size and walking backwards visits the newest insertions
                // first, so filepathList ends up newest to oldest.
                ListIterator<Map.Entry<String, String>> iterator = entries.listIterator(files.size());
                while (iterator.hasPrevious()) {
                    Map.Entry<String, String> entry = iterator.previous();
                    String key = entry.getKey();
                    String value = entry.getValue();
                    long downloadToNowTimes = System.currentTimeMillis() - Long.parseLong(value);
                    // 3*24*60*60*1000 = 259,200,000 ms, which fits in an int. isAppInstalled
                    // checks only the archive's package name, not its version.
                    if (new File(key).exists() && !isAppInstalled(key) && downloadToNowTimes <= 3 * 24 * 60 * 60 * 1000) {// 下载时间要小于3天
                        filepathList.add(key);
                    }
                }
            }
            String targetKey = null;
            LinkedTreeMap<String, Integer> installTimes = getInstallTimes();
            if (!filepathList.isEmpty()) {
                // -1 marks that no prompt count has been seen yet.
                int defaultTimes = -1;
                for (String key : filepathList) {
                    Integer curTimes = installTimes.get(key);
                    LogUtil.log("curTimes = " + curTimes + ", targetKey = " + key);
                    // A candidate never prompted wins at once; because the list runs newest first,
                    // this picks the newest such APK.
                    if (curTimes == null) {
                        targetKey = key;
                        break;
                    }
                    if (defaultTimes == -1) {// 第一次
                        defaultTimes = curTimes;
                        targetKey = key;
                    } else {
                        // Strict less-than means ties keep the newer path: counts [2, 1, 1] newest
                        // first select the second entry.
                        if (curTimes < defaultTimes) {
                            defaultTimes = curTimes;
                            targetKey = key;
                        }
                    }
                }
            }
            return targetKey;
        } catch (Exception e) {
            LogUtil.log("error, " + Log.getStackTraceString(e));
        }
        return null;
    }

    /**
     * Stored as "yyyy-MM-dd,count" for the local date.
     */
    private static final String KEY_AD_INSTALLER_APK_SHOW_TIMES_TODAY = "ad_installer_apk_show_times_today";

    /**
     * Returns today's prompt count; an empty value, one without exactly two comma parts, or one
     * from another day is reset to "today,0" and returns 0. For example, "<today>,3" returns 3.
     */
    public static int getTodayShowCount() {
        String value = PrefsHelper.getString(KEY_AD_INSTALLER_APK_SHOW_TIMES_TODAY, "");
        String today = getTodayDate();
        if (TextUtils.isEmpty(value)) {
            PrefsHelper.putString(KEY_AD_INSTALLER_APK_SHOW_TIMES_TODAY, today + ",0");
            return 0;
        } else {
            String[] parts = value.split(",");
            if (parts.length == 2) {
                String oldDate = parts[0];
                if (today.equals(oldDate)) {
                    return Integer.parseInt(parts[1]);
                } else {
                    PrefsHelper.putString(KEY_AD_INSTALLER_APK_SHOW_TIMES_TODAY, today + ",0");
                    return 0;
                }
            } else {
                PrefsHelper.putString(KEY_AD_INSTALLER_APK_SHOW_TIMES_TODAY, today + ",0");
                return 0;
            }
        }
    }

    @NonNull
    public static String getTodayDate() {
        // Uses the device's default time zone and locale; getTodayShowCount compares dates in this
        // exact format.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    public static void tryShowInstallDialog(Activity activity) {
        int todayShowCount = getTodayShowCount();
        int maxCount = RemoteConfigManager.getInstance().getAdInstallCount();
        // maxCount comes from remote config; a value of zero or less stops the prompt entirely.
        if (todayShowCount >= maxCount) {
            LogUtil.log("超过本天最大显示次数, 不显示");
            return;
        }
        String path = ApkInstallHelper.findInstallableApk();
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            LogUtil.log("合适安装的apk路径为 " + path);
            long randomIntervalMs = RemoteConfigManager.getInstance().getRandomIntervalMs();
            LogUtil.log("延时时间 = " + randomIntervalMs);
            // The count saved when the delay ends is the value read before the delay plus one.
            DelayedTaskRunner.runDelayed(() -> {
                LogUtil.log("倒计时时间到, 显示安装界面");
                // 保存次数
                PrefsHelper.putString(KEY_AD_INSTALLER_APK_SHOW_TIMES_TODAY, getTodayDate() + "," + (todayShowCount + 1));
                showInstallDialog(activity, path);
            }, randomIntervalMs);
        } else {// 没有找到合适的安装包
            LogUtil.log("需要安装的apk文件不存在, 不显示");
        }
    }

    /**
     * Does nothing at all, with no event and no count, when the archive has no package info;
     * otherwise it picks the install route by API level.
     */
    public static void showInstallDialog(Activity activity, String path) {
        LogUtil.log("安装界面显示成功 path = " + path);
        File apkFile = new File(path);
        PackageManager pm = App.getInstance().getPackageManager(); // 获得PackageManager对象
        PackageInfo packageInfo = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
        if (packageInfo != null) {
            try {
                String packageName = packageInfo.packageName;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    installViaViewIntent(activity, apkFile);
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    installViaFileProvider(activity, apkFile);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    boolean canInstall = pm.canRequestPackageInstalls();
                    // Without the permission, the unknown-sources settings screen for this app and
                    // the installer intent are both started, one straight after the other.
                    if (!canInstall) {
                        Uri packageURI = Uri.parse("package:" + activity.getPackageName());
                        activity.startActivity(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI));
                        installViaFileProvider(activity, apkFile);
                    } else {
                        installViaFileProvider(activity, apkFile);
                    }
                }
                // 统计
                HashMap<String, String> params = new HashMap<>();
                String packageNameStatistic = getApkPackageName(path);
                if (TextUtils.isEmpty(packageNameStatistic)) {
                    packageNameStatistic = "null";
                }
                params.put("packageName", packageNameStatistic);
                Analytics.getInstance().trackEvent("adinstaller_show", params);
                // 增加次数记录
                recordInstall(path);
            } catch (Exception e) {
                LogUtil.log("异常 = " + Log.getStackTraceString(e));
            }
        }
    }

    /**
     * 记录一次安装
     */
    public static void recordInstall(String key) {
        // Eviction happens only when the key is new. Updating an existing key replaces its value
        // in place, so the eviction order follows when each path was first prompted.
        LinkedTreeMap<String, Integer> installTimes = getInstallTimes();
        while (installTimes.size() >= 5 && installTimes.get(key) == null) {// 不超过5个
            Iterator<String> it = installTimes.keySet().iterator();
            if (it.hasNext()) {
                String next = it.next();
                installTimes.remove(next);
                LogUtil.log("移除 = " + next);
            }
        }
        Integer times = installTimes.get(key);
        if (times == null) {
            times = 0;
        }
        // A first prompt stores 1.
        int newTimes = times + 1;
        LogUtil.log("更新值 key = " + key + ", newTimes = " + newTimes);
        installTimes.put(key, newTimes);
        PrefsHelper.putString(KEY_DOWNLOADED_APK_FILES_INSTALL_TIMES, JsonHelper.toJson(installTimes));
    }

    public static void installViaViewIntent(Activity activity, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri cUri = Uri.fromFile(apkFile);
        intent.setDataAndType(cUri, "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }

    /**
     * 7.0及以上通过FileProvider生成安装包的content Uri
     */
    public static void installViaFileProvider(Activity activity, File apkFile) {
        // 参数二：清单文件中provider标签的authorities属性值
        Uri contentUri = FileProvider.getUriForFile(activity,
                activity.getPackageName() + ".MomoFileProvider", apkFile);
        // The authority is this app's package name plus a fixed suffix, and it must match a
        // provider declared in the manifest.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // setFlags clears any earlier flags; the read grant added next lets the installer open the
        // content Uri.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }

    /**
     * 判断app是否已经安装
     *
     * @param path 判断的目标
     */
    public static boolean isAppInstalled(String path) {
        // Installed means a package with the archive's package name resolves on this device,
        // whatever its version.
        boolean installed = false;
        PackageManager pm = App.getInstance().getPackageManager(); // 获得PackageManager对象
        PackageInfo packageInfo = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
        if (packageInfo != null) {
            try {
                pm.getPackageInfo(packageInfo.packageName, PackageManager.GET_ACTIVITIES);
                installed = true;
            } catch (PackageManager.NameNotFoundException e) {
                installed = false;
            }
        } else {
            return false;//当成没有安装
        }
        return installed;
    }


}

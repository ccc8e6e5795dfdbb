/*
 * Checks permissions through checkCallingOrSelfPermission and logs each result. hasAllPermissions
 * checks every permission without stopping early, so each one is logged; it returns true only when
 * all are granted, and true for an empty list.
 */
package com.lansavio.sdk.io.event.openudid;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 动态权限
 */

public class Permissions {

	public static boolean hasPermission(Context context, String permission) {
		int result = context.checkCallingOrSelfPermission(permission);
		Logger.getInstance().info("permission: " + permission + " \t\t " + ((result == PackageManager.PERMISSION_GRANTED) ? "[GRANTED]" : "[DENIED]"));
		return result == PackageManager.PERMISSION_GRANTED;
	}

	public static boolean hasAllPermissions(Context context, String... permissions) {
		boolean ret = true;
		for (String per : permissions) {
			if (!hasPermission(context, per)) {
				ret = false;
			}
		}
		return ret;
	}
}

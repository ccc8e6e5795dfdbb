/*
 * Resolves a per-installation identifier once per process and keeps it in the static cache. Lookup
 * tries shared preferences first, then a hidden file at the external storage root, and copies a
 * found value into whichever store lacks it. When neither store has a value, it builds a UUID from
 * the hardware id, or a random one, caches it and writes it to the file and to preferences. The
 * external file is used on M and later only when both storage permissions are granted; below M,
 * writing also requires mounted media. All entry points reach resolveOpenUdid, whose class-level
 * lock makes concurrent first calls share one generated value.
 */
package com.lansavio.sdk.io.event.openudid;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * Provides a unique identifier for this installation, kept in shared preferences and in a file
 * on external storage.
 */
public class OpenUdid {

	/**
	 * Computed once, when the class loads, and shared by every read and write of the installation
	 * file.
	 */
	public static final String externalDir = Environment.getExternalStorageDirectory().getAbsolutePath();

	/**
	 * Within this file it is assigned only inside the synchronized resolveOpenUdid, and once set
	 * it is never cleared there, so later calls skip all storage I/O.
	 */
	public static volatile String cachedOpenUdid = null;
	/**
	 * Gates only the debug-level messages; info, warn and error logging happens regardless.
	 */
	public static boolean debugEnabled = false;

	/**
	 * Builds an identifier once, in its constructor; two holders are equal exactly when their id
	 * strings match.
	 */
	public static class UniqueIdHolder {
		public String           uniqueId;

		@SuppressLint("HardwareIds")
		public UniqueIdHolder(Context context) {
			uniqueId = "00000000-0000-0000-0000-000000000000";

			// Seeds the UUID with the device identifier when there is one, else a random UUID is used
			String androidId = DeviceIdentifiers.getHardwareId(context);
			// Both branches replace the initial value, and the catch replaces it again, so a
			// random UUID is the fallback for any failure inside this block.
			try {
				if (TextUtils.isEmpty(androidId)) {
					uniqueId = UUID.randomUUID().toString();
				} else {
					// A name-based UUID is deterministic, so the same hardware id always yields
					// the same string, while the random branch differs on every construction.
					uniqueId = UUID.nameUUIDFromBytes(androidId.getBytes("UTF-8")).toString();
				}
				if (TextUtils.isEmpty(uniqueId)) {
					throw new NullPointerException("Oops!!! Null pointer at unique ID.");
				}
			} catch (Throwable e) {
				logger().error("Error message: " + e.getMessage());
				uniqueId = UUID.randomUUID().toString();
			}

			logger().info(String.format("The Unique ID is [%s]", uniqueId));
		}

		public String getUniqueId() {
			return uniqueId;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null) {
				return false;
			}
			// Exact class comparison, so an instance of a subclass is never equal to a plain
			// holder.
			if (UniqueIdHolder.class != obj.getClass()) {
				return false;
			}
			UniqueIdHolder other = (UniqueIdHolder) obj;
			if (!uniqueId.equals(other.uniqueId)) {
				return false;
			}
			return true;
		}

		@Override
		public int hashCode() {
			// Uses only uniqueId, matching equals, so equal holders share a hash; the constant 62
			// is simply added to it.
			int result = (uniqueId == null) ? 0 : uniqueId.hashCode();
			return result + 62;
		}

	}

	/**
	 * Builds a new holder on every call, so without a hardware id each call returns a different
	 * random UUID; resolveOpenUdid calls it only when nothing is stored.
	 */
	public static String getUniqueId(Context ctx) {
		return new UniqueIdHolder(ctx).getUniqueId();
	}

	/**
	 * Gets the cached OpenUDID value.
	 * @return the OpenUDID value.
	 */
	public static String getOpenUdid(Context context) {
		return resolveOpenUdid(context.getApplicationContext());
	}

	/**
	 * Gets or creates the OpenUDID value tied to this device.
	 * @return the OpenUDID value.
	 */
	public synchronized static String resolveOpenUdid(Context context) {
		// Only the first successful resolution does storage work; the cache is never reset in this
		// file.
		if (cachedOpenUdid == null) {

			String installationOpenUdid = readStoredOpenUdid(context);  //  file or sp

			if (!TextUtils.isEmpty(installationOpenUdid)) {
				cachedOpenUdid = installationOpenUdid;
				// The stored value wins over a new one and is copied to whichever store is missing
				// it.
				syncInstallationFiles(context, installationOpenUdid);
			} else {

				if (debugEnabled) {
					logger().debug("---> Step 1: generate OpenUDID");
				}
				String newOpenUDID = getUniqueId(context);
				// The cache is set before any write, so the value is returned even if both writes
				// fail.
				cachedOpenUdid = newOpenUDID;

				File installationFile = null;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					if (Permissions.hasAllPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						installationFile = new File(externalDir, ".EVT_IO_INSTALLATION");
					}
				} else {

					if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
						installationFile = new File(externalDir, ".EVT_IO_INSTALLATION");
					}
				}

				// An existing file is never overwritten here; both a missing file path and an
				// already existing file fall through to the warning branch.
				if(installationFile != null && !installationFile.exists()){
					try {
						if (debugEnabled) {
							logger().debug("---> Step 2: write installation file to external storage");
						}
						writeFile(installationFile, cachedOpenUdid);
					} catch (StorageException w) {
						logger().error(String.format("Failed to write installation file %s with error %s.", installationFile, w.getMessage()));
					}
				}else{
					logger().warn("---> Step 2: failed to write installation file to external storage");
				}
				if (debugEnabled) {
					logger().debug("---> Step 3: write installation file to sp");
				}
				// getUniqueId returns a UUID string, which is never empty, so the empty check in
				// savePreference does not throw on this path.
				savePreference(context, cachedOpenUdid);
			}
		}

		String openUdid = cachedOpenUdid;
		logger().info(String.format("#### The OpenUDID is [%s] ####", openUdid));
		return openUdid;
	}

	/** Read cache */
	public static String readStoredOpenUdid(Context context) {
		if(debugEnabled){
			logger().debug("<--- Step 1: read installation file from sp");
		}
		// Preferences take priority; the external file is read only when they hold nothing.
		String preferenceValue = readPreferenceOpenUdid(context);
		if (!TextUtils.isEmpty(preferenceValue)) {
			logger().info("Bingo!!! Hit OpenUDID.");
			return preferenceValue;
		}

		File installationFile = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (Permissions.hasAllPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				installationFile = new File(externalDir, ".EVT_IO_INSTALLATION");
			}
		} else {
			// Unlike the write path, no mounted-state check is made below M; a missing file just
			// leads to the warning.
			installationFile = new File(externalDir, ".EVT_IO_INSTALLATION");
		}

		// Starts from the empty or null preference value, so the method returns empty or null
		// whenever the file is inaccessible, missing or unreadable.
		String state = preferenceValue;
		if(installationFile != null){
			if (installationFile.exists()) {
				try {
					if(debugEnabled){
						logger().debug("<--- Step 2: read installation file from external storage");
					}
					// The whole file content is returned as is, with no trimming or format check.
					state = readFile(installationFile);
				} catch (StorageException e) {
					logger().error(String.format("Failed to read installation file %s with error %s.", installationFile, e.getMessage()));
				}
			}else{
				logger().warn(String.format("file %s not exists", installationFile));
			}
		}

		if (TextUtils.isEmpty(state)) {
			logger().warn("Failed to read OpenUDID.");
			return state;
		} else {
			logger().info("Bingo!!! Hit OpenUDID.");
			return state;
		}
	}

	/** Read file */
	public static String readFile(File f) throws StorageException {
		RandomAccessFile file = null;
		byte[] buffer = null;
		try {
			file = new RandomAccessFile(f, "r");
			// Reads the entire file into one buffer sized from its length.
			buffer = new byte[(int) file.length()];
			file.readFully(buffer);
			if (debugEnabled) {
				logger().debug("Success to read installation file from external storage.");
			}
		} catch (Throwable e) {
			// Any failure, including a missing file, surfaces as StorageException; a failure while
			// closing is dropped.
			throw new StorageException(e); //Read-error
		} finally {
			try {
				if (file != null) {
					file.close();
				}
			} catch (IOException exc) {
				// We can ignore this exception
			}
		}
		// Decodes with the platform default charset, the same one writeFile uses through
		// getBytes().
		return new String(buffer);
	}

	/** Read SharedPreference */
	public static String readPreferenceOpenUdid(Context context){
		// A null default means an absent key yields null; callers treat null and empty alike
		// through TextUtils.isEmpty.
		return readPreference(context, null);
	}

	public static String readPreference(Context context, String defValue){
		SharedPreferences sp = context.getSharedPreferences("evtio-data", Context.MODE_PRIVATE);
		// The key is the same name as the external file.
		return sp.getString(".EVT_IO_INSTALLATION",defValue);
	}

	/** Sync for cache and sp*/
	public static void syncInstallationFiles(Context context, String installationOpenUdid){
		// resolveOpenUdid passes only non-empty values, so this guard does not fire on that path.
		if (TextUtils.isEmpty(installationOpenUdid)) {
			throw new NullPointerException("Oops!!! OpenUDID is empty.");
		}
		String readOpenUDID = readPreferenceOpenUdid(context);
		// Empty preferences mean the value came from the external file, so it is copied into
		// preferences.
		if (TextUtils.isEmpty(readOpenUDID)) {
			if (debugEnabled) {
				logger().debug("<--> sync external installation file to sp");
			}
			savePreference(context, installationOpenUdid);
		}else{
			// Otherwise the value came from preferences and is written to the file only when the
			// file does not exist; an existing file with different content is left alone.
			File installationFile = null;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (Permissions.hasAllPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					installationFile = new File(externalDir, ".EVT_IO_INSTALLATION");
				}
			} else {
				installationFile = new File(externalDir, ".EVT_IO_INSTALLATION");
			}
			if(installationFile!=null && !installationFile.exists()){
				try {
					if (debugEnabled) {
						logger().debug("<--> sync sp installation file to external storage");
					}
					writeFile(installationFile, readOpenUDID);
				} catch (StorageException w) {
					logger().error(String.format("Failed to write installation file %s with error %s.", installationFile, w.getMessage()));
				}
			}
		}
	}

	/** write file */
	public static void writeFile(File f, String openUdid) throws StorageException {
		FileOutputStream file = null;
		try {
			file = new FileOutputStream(f);
			// FileOutputStream truncates any existing file first; a null openUdid throws here and
			// is wrapped below.
			file.write(openUdid.getBytes());
			// The size check only logs; it never throws.
			if (!f.exists() || f.length() <= 0) {
				logger().warn("Failed to write installation file to external storage.");
			}else{
				if (debugEnabled) {
					logger().debug("Success to write installation file to external storage.");
				}
			}
		} catch (Throwable e) {
			throw new StorageException(e);
		} finally {
			try {
				if (file != null) {
					file.flush();
					file.close();
				}
			} catch (IOException exc) {
				// We can ignore this exception
			}
		}
	}

	/** save to SharedPreference */
	public static void savePreference(Context context, String openUdid) {
		// Rejects null or empty input before touching preferences.
		if(TextUtils.isEmpty(openUdid)){
			throw new NullPointerException("Oops!!! OpenUDID is empty.");
		}
		SharedPreferences sp = context.getSharedPreferences("evtio-data", Context.MODE_PRIVATE);
		SharedPreferences.Editor spEdit =  sp.edit();
		spEdit.putString(".EVT_IO_INSTALLATION",openUdid);

		// apply() persists asynchronously and exists from API 9; commit() writes synchronously.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			spEdit.apply();
		}else{
			spEdit.commit();
		}
	}

	/**
	 * Wraps the underlying failure as its cause; getMessage() therefore returns the cause's string
	 * form.
	 */
	public static class StorageException extends Exception {
		public StorageException(Throwable throwable) {
			super(throwable);
		}
	}

	private static Logger logger(){
		return Logger.getInstance();
	}

}

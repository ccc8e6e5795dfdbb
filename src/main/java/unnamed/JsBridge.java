/*
 * Bridges native code and a WebView. The static evaluateScript runs script under one shared lock,
 * using evaluateJavascript on KitKat and above and a javascript: URL below it.
 * dispatchNativeCallback decodes a Base64 JSON array of callback records and posts each one to the
 * handler as a message.
 */
package unnamed;

import android.os.Build;
import android.os.Message;
import android.util.Base64;
import android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsBridge {
	public static final Map<String, Boolean> RESERVED_METHODS = new ConcurrentHashMap<String, Boolean>();

	static {
		JsBridge.RESERVED_METHODS.put("dispatch_message", true);
		JsBridge.RESERVED_METHODS.put("private", true);
	}

	/**
	 * The lock is used only by evaluateScript, so script evaluations from all callers run one at a
	 * time.
	 */
	public static Object lock = new Object[0];
	public static void evaluateScript(WebView webView, String script) {
		synchronized (lock) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				webView.evaluateJavascript(script, null);
			} else {
				webView.loadUrl("javascript:" + script);
			}
		}
	}

	public JsMessageHandler handler;
	public WeakReference<WebView> webView;

	public JsBridge(JsMessageHandler handler) {
		this.handler = handler;
	}

	public final void dispatchNativeCallback(String callback) throws BridgeError.BridgeException {
		try {
			// Decoded with NO_WRAP and turned into a String with the platform default charset.
			String decodeStr = new String(Base64.decode(callback, Base64.NO_WRAP));
			JSONArray array = new JSONArray(decodeStr);
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.optJSONObject(i);
				// Array elements that are not objects are skipped. A missing methodId, callbackId,
				// msgType or ts throws and aborts the rest of the array.
				if (obj == null) continue;

				NativeCallbackMessage
					message = new NativeCallbackMessage(obj.getInt("methodId"),
					obj.getString("callbackId"), obj.getString("msgType"),
					obj.getLong("ts"), obj.optJSONObject("params"));
				// One message per element with what = 4096, sent in array order; params may be
				// null.
				Message.obtain(this.handler, 4096, message)
					.sendToTarget();
			}
		} catch (Throwable th) {
			// Any failure, including bad Base64 or JSON, is rethrown wrapped, after any earlier
			// elements were already posted.
			throw new BridgeError.BridgeException("dispatchNativeCallback error", th);
		}
	}

}

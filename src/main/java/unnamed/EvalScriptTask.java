/*
 * Runnable that keeps a WebView and a script and, when run, hands both to JsBridge.evaluateScript;
 * the bridge argument is not kept.
 */
package unnamed;

import android.webkit.WebView;

public final class EvalScriptTask implements Runnable {
	public final WebView webView;
	public final String script;

	public EvalScriptTask(JsBridge bridge, WebView webView, String script) {
		this.webView = webView;
        this.script = script;
	}

    @Override
	public final void run() {
		JsBridge.evaluateScript(webView, script);
	}
}

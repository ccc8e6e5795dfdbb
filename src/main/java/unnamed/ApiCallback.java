package unnamed;

/**
 * The answer to a request, on the main thread. Callers name the failure method onFailure, onFailed,
 * onFail or onError: a failure goes down that chain to the one the caller overrides.
 */
public abstract class ApiCallback<T> {
    public abstract void onSuccess(T result);

    public void onFailure(int code, String msg) {
        onFailed(code, msg);
    }

    public void onFailed(int code, String msg) {
        onFail(code, msg);
    }

    public void onFail(int code, String msg) {
        onError(code, msg);
    }

    public void onError(int code, String msg) {
    }
}

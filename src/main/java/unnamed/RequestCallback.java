package unnamed;

/**
 * Another name for ResultCallback2.
 */
public abstract class RequestCallback<T> extends ResultCallback2<T> {
}

package unnamed;

/**
 * Another name for ResultCallback2.
 */
public abstract class ApiCallback<T> extends ResultCallback2<T> {
}

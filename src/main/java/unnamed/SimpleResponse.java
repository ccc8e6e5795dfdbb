package unnamed;

/**
 * An answer with nothing but its code and message.
 */
public class SimpleResponse extends BaseResponse {
}

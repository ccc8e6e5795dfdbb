package unnamed;

/**
 * The server's answer: code 0 and msg "ok" on success.
 */
public class BaseResponse {
    public int code;
    public String msg;
}

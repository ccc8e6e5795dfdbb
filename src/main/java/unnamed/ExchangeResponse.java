package unnamed;

/**
 * The server's answer to an exchange: data.value is the exchange's id.
 */
public class ExchangeResponse extends BaseResponse {
    public Value data;

    public static class Value {
        public String value;
    }
}

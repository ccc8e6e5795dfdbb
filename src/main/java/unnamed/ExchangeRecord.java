package unnamed;

/**
 * The state of an exchange, kept as JSON in its value4: whether its coins were taken.
 */
public class ExchangeRecord {
    public boolean redeemed;
}

package unnamed;

/**
 * A campaign as the server lists it: turntable c, period d, dates e (start), f (last day), g (draws
 * end), h and i (exchange window), details q (JSON with "customJsonString").
 */
public class ActBase {
    public String c, d, e, f, g, h, i, j, k, l, m, n, o, p, q;
}

package unnamed;

/**
 * Steps run one after another: each step does its work and hands its results to next.proceed.
 * create() makes the chain's head, append adds a step at the end and start runs the first step.
 */
public abstract class CallbackChain {
    public CallbackChain next;

    public abstract void proceed(Object... args);

    public static CallbackChain create() {
        return new CallbackChain() {
            @Override
            public void proceed(Object... args) {
                if (next != null) {
                    next.proceed(args);
                }
            }
        };
    }

    public CallbackChain append(CallbackChain step) {
        CallbackChain last = this;
        while (last.next != null) {
            last = last.next;
        }
        last.next = step;
        return this;
    }

    public void start() {
        proceed();
    }
}

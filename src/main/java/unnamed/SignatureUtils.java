package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * The news channels the app asks for.
 */
public class SignatureUtils {
    public static final List<String> CHANNELS = Arrays.asList("recommend", "society", "entertainment");
}

package unnamed;

import com.novel.pig.free.bang.R;

/**
 * The install channel, from the string resource "channel".
 */
public class ChannelUtil {
    public static String channel;

    public static void init() {
        channel = AppContextHolder.getContext().getString(R.string.channel);
    }

    public static String getChannel() {
        if (channel == null) {
            init();
        }
        return channel;
    }
}

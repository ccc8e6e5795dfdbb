package unnamed;

import com.novel.pig.free.bang.R;

/**
 * The app's server: its base URL is the string resource api_base_url.
 */
public class ApiConfig {
    public static final String BASE_URL = AppContextHolder.getContext().getString(R.string.api_base_url);
    public static final String IMAGE_BASE_URL = BASE_URL;
}

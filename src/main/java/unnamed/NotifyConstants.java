package unnamed;

/**
 * Where notification images come from: the app's image server.
 */
public class NotifyConstants {
    public static String iconBase = ApiConfig.IMAGE_BASE_URL;
}

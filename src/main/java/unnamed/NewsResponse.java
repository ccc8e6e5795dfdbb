package unnamed;

import java.util.List;

/**
 * The news list the server answers: code 0 and the items.
 */
public class NewsResponse {
    public int code;
    public String msg;
    public List<NewsItem> data;

    public static class NewsItem {
        /** 0 text only, 1 or 3 one image, 2 three images. */
        public int type;
        public String title;
        public long publishTime;
        public String source;
        public int commentCount;
        public List<Image> images;
        public String url;
    }

    public static class Image {
        public String url;
    }
}

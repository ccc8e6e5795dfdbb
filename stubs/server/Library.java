// Part of the server replacement (see AppServer): a small book catalogue that recommends books like a
// given one, news by channel, and the H5 activity platform's domain answer, all pointing back at
// this server.
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Library {
    public static class Category {
        public String id;
        public String name;
    }

    public static class Book {
        public String id;
        public String name;
        public String cover;
        public int popularity;
        public List<Category> categories = new ArrayList<>();
    }

    public static class News {
        public String id;
        public int type;
        public String title;
        public String source;
        public String url;
        public long publishTime;
        public int commentCount;
        public List<Object> images = new ArrayList<>();
    }

    public final List<Book> books = new ArrayList<>();
    public final Map<String, List<News>> news = new LinkedHashMap<>();

    public Library() {
        book("b1", "星河剑主", 1, 523000);
        book("b2", "万古神帝", 1, 1210000);
        book("b3", "九天玄录", 1, 86000);
        book("b4", "荒域行者", 1, 342000);
        book("b5", "都市风云录", 2, 275000);
        book("b6", "我的小镇生活", 2, 64000);
        book("b7", "长街旧事", 3, 198000);
        long now = System.currentTimeMillis();
        news("recommend", "n1", "城市公园新增夜跑步道，市民点赞", "本地生活", now - 25 * 60000L, 36);
        news("recommend", "n2", "周末天气晴好，适合出游", "天气早知道", now - 3 * 3600000L, 12);
        news("society", "n3", "社区食堂开业，老人用餐更方便", "民生观察", now - 50 * 60000L, 58);
        news("entertainment", "n4", "暑期档新片预告发布", "影视速递", now - 2 * 3600000L, 140);
    }

    void book(String id, String name, int category, int popularity) {
        Book book = new Book();
        book.id = id;
        book.name = name;
        book.cover = "cover/" + id + ".jpg";
        book.popularity = popularity;
        Category c = new Category();
        c.id = String.valueOf(category);
        c.name = category == 1 ? "玄幻" : "都市";
        book.categories.add(c);
        books.add(book);
    }

    void news(String channel, String id, String title, String source, long time, int comments) {
        News item = new News();
        item.id = id;
        item.title = title;
        item.source = source;
        item.publishTime = time;
        item.commentCount = comments;
        news.computeIfAbsent(channel, k -> new ArrayList<>()).add(item);
    }

    /** Books sharing a category with the given one, most read first. */
    List<Book> recommend(String bookId) {
        Book book = null;
        for (Book b : books) {
            if (b.id.equals(bookId)) {
                book = b;
            }
        }
        if (book == null) {
            throw new AppServer.Fail(-1, "书籍不存在");
        }
        List<Book> like = new ArrayList<>();
        for (Book b : books) {
            if (b != book && b.categories.get(0).id.equals(book.categories.get(0).id)) {
                like.add(b);
            }
        }
        like.sort((a, b) -> b.popularity - a.popularity);
        return like;
    }

    /** A channel's news, newest first, each linking to its article on this server. */
    List<News> news(String channel, String origin) {
        List<News> items = news.get(channel);
        if (items == null) {
            throw new AppServer.Fail(-1, "频道不存在");
        }
        items.sort((a, b) -> Long.compare(b.publishTime, a.publishTime));
        for (News item : items) {
            item.url = origin + "/news/article/" + item.id;
        }
        return items;
    }

    /** The H5 activity platform's domain for an app key: the platform's pages on this server. */
    String domain(String appKey, String origin) {
        if (appKey.isEmpty()) {
            throw new AppServer.Fail(-1, "appKey 为空");
        }
        return origin + "/xm";
    }

    static String origin(HttpExchange exchange) {
        return "http://" + exchange.getRequestHeaders().getFirst("Host");
    }

    static String query(HttpExchange exchange, String key) {
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            List<String> kv = Arrays.asList(pair.split("=", 2));
            try {
                if (URLDecoder.decode(kv.get(0), "UTF-8").equals(key)) {
                    return kv.size() > 1 ? URLDecoder.decode(kv.get(1), "UTF-8") : "";
                }
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return "";
    }
}

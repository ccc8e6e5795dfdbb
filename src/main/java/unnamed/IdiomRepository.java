package unnamed;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * The idioms of the quiz (assets/idioms.txt, one a line) and the puzzles made of them: a key
 * character, two idioms that share it and the characters offered to fill it in.
 */
public class IdiomRepository {
    public static final IdiomRepository instance = new IdiomRepository();
    public final Random random = new Random();
    public List<String> idioms;

    public static IdiomRepository getInstance() {
        return instance;
    }

    public synchronized List<String> idioms(Context context) {
        if (idioms == null) {
            idioms = new ArrayList<>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    context.getAssets().open("idioms.txt"), StandardCharsets.UTF_8))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    if (!line.trim().isEmpty()) {
                        idioms.add(line.trim());
                    }
                }
            } catch (IOException e) {
                LogUtil.error("idioms: " + e);
            }
        }
        return idioms;
    }

    public List<String> containing(Context context, String key) {
        List<String> found = new ArrayList<>();
        for (String idiom : idioms(context)) {
            if (!key.isEmpty() && idiom.contains(key)) {
                found.add(idiom);
            }
        }
        return found;
    }

    /** A character found in at least two idioms; empty when there is none. */
    public String pickKey(Context context) {
        List<String> all = idioms(context);
        for (int tries = 0; tries < 100 && !all.isEmpty(); tries++) {
            String idiom = all.get(random.nextInt(all.size()));
            String key = String.valueOf(idiom.charAt(random.nextInt(idiom.length())));
            if (containing(context, key).size() >= 2) {
                return key;
            }
        }
        return "";
    }

    /** Two idioms holding the key. */
    public List<String> queryCandidates(Context context, String key) {
        List<String> found = containing(context, key);
        Collections.shuffle(found, random);
        return new ArrayList<>(found.subList(0, Math.min(2, found.size())));
    }

    /** The key and seven other characters, in random order. */
    public List<String> queryFillChars(String key, Context context) {
        List<String> all = idioms(context);
        Set<String> chars = new LinkedHashSet<>();
        chars.add(key);
        while (chars.size() < 8 && !all.isEmpty()) {
            String idiom = all.get(random.nextInt(all.size()));
            chars.add(String.valueOf(idiom.charAt(random.nextInt(idiom.length()))));
        }
        List<String> list = new ArrayList<>(chars);
        Collections.shuffle(list, random);
        return list;
    }

    /** Four idioms, those holding the key first. */
    public List<String> queryOptions(String key, Context context) {
        List<String> all = idioms(context);
        Set<String> options = new LinkedHashSet<>(containing(context, key));
        while (options.size() < 4 && options.size() < all.size()) {
            options.add(all.get(random.nextInt(all.size())));
        }
        return new ArrayList<>(options);
    }
}

/*
 * Static helpers for a percentage roll, an inclusive integer range, a random element of a list or
 * array, and a non-negative CRC32 hash of a string; each random call creates its own
 * java.util.Random.
 */
package unnamed;

import android.text.TextUtils;

import java.util.List;
import java.util.Random;
import java.util.zip.CRC32;

public class RandomUtils {
    public static final boolean randomChance(int chance) {
        if (chance >= 100) {
            return true;
        }
        if (chance <= 0) {
            return false;
        }

        // nextInt(100) + 1 gives 1 to 100, so chance 30 succeeds for exactly 30 of the 100
        // outcomes.
        int random = (new Random()).nextInt(100) + 1;

        return random <= chance;
    }

    public static final int randomInt(int start, int end) {
        if(end < start) {
            throw new IllegalArgumentException("start must less than end");
        }
        if(start == end) {
            return start;
        }
        // Both ends are inclusive: for start 3 and end 5, nextInt(3) gives 0 to 2, and adding 3
        // gives 3 to 5.
        return (new Random()).nextInt(end - start + 1) + start;
    }

    public static final <T> T randomFromList(List<T> list) {
        if((list == null) || (list.size() <= 0)) {
            throw new IllegalArgumentException("params error: arrays is empty");
        }
        if(list.size() == 1) {
            return list.get(0);
        }

        Random random = new Random();
        return list.get(random.nextInt(list.size()));
    }

    public static final <T> T randomFromArray(T... array) {
        if((array == null) || (array.length <= 0)) {
            throw new IllegalArgumentException("params error: arrays is empty");
        }
        if(array.length == 1) {
            return array[0];
        }

        Random random = new Random();
        return array[random.nextInt(array.length)];
    }

    public static int crc32Hash(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        // Uses the platform default charset, so the hash can differ between platforms whose
        // defaults differ.
        byte[] bytes = value.getBytes();
        CRC32 crc32 = new CRC32();
        crc32.update(bytes);
        Long hash = crc32.getValue();
        // getValue holds 32 unsigned bits in a long; intValue keeps those bits as a signed int,
        // and abs turns negative results positive.
        return Math.abs(hash.intValue());
    }
}

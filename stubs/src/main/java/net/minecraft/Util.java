// Stand-in for Minecraft's Util: memoized functions.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class Util {
    public static <T, R> Function<T, R> memoize(Function<T, R> function) {
        // This cache is a plain HashMap, where Minecraft's memoize uses a concurrent map.
        Map<T, R> cache = new HashMap<>();
        return key -> cache.computeIfAbsent(key, function);
    }
}

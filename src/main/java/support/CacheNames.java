/*
 * Each call returns a fresh random version-4 UUID string, so collisions are unlikely.
 */
package support;

import java.util.UUID;

// Names for cache files.
public class CacheNames {

    public static String randomName() {
        return UUID.randomUUID().toString();
    }
}

package support;

import java.util.UUID;

// The shared log, plus names for cache files.
public class DebugFlags extends app.log.AppLog {

    public static String randomName() {
        return UUID.randomUUID().toString();
    }
}

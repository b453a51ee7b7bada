/*
 * Holds one CompatHolder, built with argument 4 when the holder is created.
 */
package app.config;

import app.support.CompatHolder;

public final class ProfileHolder {
    public final CompatHolder profiles;

    public ProfileHolder() {
        this.profiles = new CompatHolder(4);
    }
}

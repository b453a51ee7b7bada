/*
 * Exposes an empty default OpenOption array, after the static block touches several standard
 * option constants through FileOps with no other effect.
 */
package app.io;

import java.nio.file.OpenOption;

public abstract class FileOpenOptions {
    public static final OpenOption[] defaultOptions;

    static {
        FileOps.referenceCreateOption();
        FileOps.referenceTruncateExistingOption();
        FileOps.referenceCreateOption();
        FileOps.referenceAppendOption();
        FileOps.referenceNoFollowLinksOption();
        defaultOptions = new OpenOption[0];
    }
}

package app.camera;

import java.util.LinkedHashSet;

import functions.Function1;

public final class ActiveFileRegistry {
    /**
     * This static set and lock are shared by every registry instance.
     */
    public static final LinkedHashSet activeFiles = new LinkedHashSet();
    public static final Object lock = new Object();
    /**
     * This is the kind-0 mapper, which turns a File into its canonical path.
     */
    public final Function1 pathNormalizer = new ResultMapper(0);
    public final StoreOwner storage;

    public ActiveFileRegistry(StoreOwner storeOwner) {
        this.storage = storeOwner;
    }
}

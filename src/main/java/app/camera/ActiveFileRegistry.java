package app.camera;

import java.io.File;
import java.util.LinkedHashSet;

import kotlin.jvm.functions.Function1;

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

    // Opens the store file. A file is open at most once at a time, told apart by canonical path.
    public FileHandle open() {
        File file = (File) storage.invoke();
        Object path = pathNormalizer.invoke(file);
        synchronized (lock) {
            if (!activeFiles.add(path)) {
                throw new IllegalStateException("There are multiple DataStores active for the same file: " + path);
            }
        }
        return new FileHandle(file);
    }

    // Closes the handle and lets its file be opened again.
    public void release(FileHandle handle) {
        handle.close();
        synchronized (lock) {
            activeFiles.remove(pathNormalizer.invoke(handle.file));
        }
    }
}

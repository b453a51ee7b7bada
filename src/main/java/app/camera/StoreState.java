/*
 * UNREAD is one shared instance, so code can test for it by reference.
 */
package app.camera;

// The cached state of a store; UNREAD until the file has been loaded.
public class StoreState {
    public static final StoreState UNREAD = new StoreState();
}

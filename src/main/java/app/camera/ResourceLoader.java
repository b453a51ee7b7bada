package app.camera;

// Finds the app's bundled assets for the web view's asset loader.
public interface ResourceLoader {
}

// Stands in for CameraX camera-pipe's camera options handed to the merged characteristics.
package app.compat;

public final class Options {
}

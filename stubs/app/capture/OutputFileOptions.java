// Stand-in for CameraX's ImageCapture.OutputFileOptions: where a captured image is saved.
package app.capture;

import java.io.File;

public final class OutputFileOptions {
    public final File file;

    public OutputFileOptions(File file) {
        this.file = file;
    }
}

// Stand-in for CameraX's FileOutputOptions: a recording saved to a file (options.file).
package video;

import java.io.File;

public final class FileOutputOptions {
    public final Options options;

    public FileOutputOptions(File file) {
        this.options = new Options(file);
    }

    public static final class Options {
        public final File file;

        public Options(File file) {
            this.file = file;
        }
    }
}

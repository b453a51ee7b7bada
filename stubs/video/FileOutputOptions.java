// Stand-in for CameraX's FileOutputOptions: a recording saved to a file (b holds its options, b.c the file).
package video;

import java.io.File;

public final class FileOutputOptions {
    public final Options b;

    public FileOutputOptions(File file) {
        this.b = new Options(file);
    }

    public static final class Options {
        public final File c;

        public Options(File file) {
            this.c = file;
        }
    }
}

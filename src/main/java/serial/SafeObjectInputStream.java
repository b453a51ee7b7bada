/*
 * ObjectInputStream calls resolveClass once for each class descriptor in the stream; the override
 * checks each name against ALLOWED before any class is loaded.
 */
package serial;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.Arrays;
import java.util.List;

// Reads only serialized string lists: any other class in the stream fails with
// ClassNotFoundException before it is loaded.
public final class SafeObjectInputStream extends ObjectInputStream {
    /**
     * Both list classes are listed because Arrays.asList and new ArrayList serialize under
     * different names. The array entry covers the String[] held inside Arrays$ArrayList.
     */
    static final List<String> ALLOWED = Arrays.asList("java.util.Arrays$ArrayList", "java.util.ArrayList", "java.lang.String", "[Ljava.lang.String;");

    public SafeObjectInputStream(InputStream in) throws IOException {
        super(in);
    }

    @Override
    protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
        if (!ALLOWED.contains(desc.getName())) {
            throw new ClassNotFoundException(desc.getName());
        }
        return super.resolveClass(desc);
    }
}

package logging;

import android.util.Log;

import java.security.GeneralSecurityException;

// Records exceptions to the log. Also the logger instance handed to capture actions.
public class ExceptionLog {

    public static void record(Throwable error) {
        Log.e("ExceptionLog", String.valueOf(error.getMessage()), error);
    }

    public static void raise(String message) {
        record(new GeneralSecurityException(message));
    }

    public static void raiseFor(Class type, String prefix) {
        raise(prefix + type.getName());
    }

    // Its caller catches the exception and reports the missing class itself.
    public static void raiseWith(String prefix, Class type, String suffix) throws GeneralSecurityException {
        throw new GeneralSecurityException(prefix + type.getName() + suffix);
    }
}

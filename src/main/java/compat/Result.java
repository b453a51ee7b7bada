/*
 * Resolves unbox-impl and box-impl once, in the static initializer, and calls them through the
 * cached method handles; a failed lookup makes class loading fail with
 * ExceptionInInitializerError. Any throwable from a handle call is rethrown inside an
 * IllegalStateException. The two Failure checks need no handle, since Result.Failure and its
 * exception field are reachable from Java.
 */
package compat;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

/**
 * Java-callable forms of kotlin.Result's members. Their JVM names (unbox-impl, box-impl, ...) are
 * not valid Java identifiers, so Java reaches them through method handles. A raw value is either
 * the success value or a kotlin.Result.Failure.
 */
public final class Result {
    private static final MethodHandle UNBOX, BOX;

    static {
        try {
            MethodHandles.Lookup lookup = MethodHandles.publicLookup();
            UNBOX = lookup.findVirtual(kotlin.Result.class, "unbox-impl", MethodType.methodType(Object.class));
            BOX = lookup.findStatic(kotlin.Result.class, "box-impl", MethodType.methodType(kotlin.Result.class, Object.class));
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public static Object unbox_impl(Object boxed) {
        try {
            return UNBOX.invoke(boxed);
        } catch (Throwable t) {
            throw new IllegalStateException(t);
        }
    }

    public static kotlin.Result box_impl(Object value) {
        try {
            return (kotlin.Result) BOX.invoke(value);
        } catch (Throwable t) {
            throw new IllegalStateException(t);
        }
    }

    public static Throwable exceptionOrNull_impl(Object value) {
        // Example: a raw Failure yields its exception, while a success value, even one that is a
        // Throwable, yields null.
        return value instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) value).exception : null;
    }

    public static boolean isFailure_impl(Object value) {
        return value instanceof kotlin.Result.Failure;
    }
}

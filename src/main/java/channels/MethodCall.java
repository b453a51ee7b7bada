/*
 * CallCodec.decodeCall only builds one with a String method; arguments may be any decoded value,
 * null included.
 */
package channels;

// A decoded method call: its name and its arguments.
public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}

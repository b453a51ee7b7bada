package checks;

// State checks of builders.
public final class StateChecks {
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}

package app.internal;

// The factory an entry of the shared cache is registered with; entries compare it with equals.
public interface Definition {
}

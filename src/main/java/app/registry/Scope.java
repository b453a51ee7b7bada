package app.registry;

// A scope that a registered provider creates.
public interface Scope {
}

package app.dispatch;

// The owner an AliasedGroup belongs to.
public interface Owner {
}

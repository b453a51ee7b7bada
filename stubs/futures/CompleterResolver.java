// Stands in for AndroidX concurrent-futures' Resolver: takes the completer of a new future and returns a label for it.
package futures;

public interface CompleterResolver {
    Object scheduleTask(FutureCompleter completer);
}

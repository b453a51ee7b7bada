// Stands in for the embedding-side object that MultiRunnable mode 21 hands to an Acceptor.
package io.flutter.plugin.editing;

public class AttachTarget {
}

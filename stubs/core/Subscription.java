// Stands in for a CameraX subscription handed to an Acceptor.
package core;

public class Subscription {
}

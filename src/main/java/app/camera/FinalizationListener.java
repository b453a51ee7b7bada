/*
 * Only stores the InstanceManagerApi it is given; it has no methods of its own.
 */
package app.camera;

import app.dispatch.InstanceManagerApi;

// Told of each instance the instance manager releases; api reports it to Dart.
public final class FinalizationListener {

    public final InstanceManagerApi api;

    public FinalizationListener(InstanceManagerApi api) {
        this.api = api;
    }
}

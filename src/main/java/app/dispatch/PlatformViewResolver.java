/*
 * Resolves platform views by integer identifier through the instance manager: a stored
 * PlatformView is returned directly, a plain View is wrapped, and anything else is rejected.
 */
package app.dispatch;

import android.view.View;

import channels.StandardMessageCodec;

import io.flutter.plugin.platform.PlatformView;

public final class PlatformViewResolver {

    public final StandardMessageCodec factory = StandardMessageCodec.INSTANCE;
    public final InstanceManager instanceManager;

    public PlatformViewResolver(InstanceManager instanceManager) {
        this.instanceManager = instanceManager;
    }

    public final PlatformView getViewById(Object id) {
        Integer identifier = (Integer) id;
        // A null id is reported and yields null rather than throwing.
        if (identifier == null) {
            ErrorLog.report("An identifier is required to retrieve a View instance.");
            return null;
        }
        long longValue = identifier.longValue();
        Object instance = instanceManager.getInstance(longValue);
        boolean isPlatformView = instance instanceof PlatformView;
        if (isPlatformView) {
            return (PlatformView) instance;
        }
        // An instance that is neither a PlatformView nor a View throws IllegalStateException, and
        // the message names both the id and the instance.
        if (!(instance instanceof View)) {
            throw new IllegalStateException(
                    "Unable to find a PlatformView or View instance: " + id + ", " + instance);
        }
        return new PlatformViewWrapper((View) instance);
    }
}

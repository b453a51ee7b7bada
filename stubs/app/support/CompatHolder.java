// Stand-in for CameraX's compat holders (e.g. DynamicRangesCompat): kind names the role, impl does its work.
package app.support;

public final class CompatHolder {
    public final Object impl;

    public CompatHolder(Object impl, int kind) {
        this.impl = impl;
    }

    public CompatHolder(int kind) {
        this(null, kind);
    }
}

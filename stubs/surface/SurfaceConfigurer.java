// Stands in for CameraX's transformation-info listener of a surface processor input; kind 1 keeps it on the session.
package surface;

import java.util.function.Consumer;

public class SurfaceConfigurer implements Consumer<Object> {
    public final Object session;

    public SurfaceConfigurer(Object session, Object holder, int kind) {
        this.session = session;
    }

    @Override
    public void accept(Object transformInfo) {
        ((preview.DefaultSurfaceProcessor) session).transformInfo = transformInfo;
    }
}

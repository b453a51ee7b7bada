// Stands in for Flutter's TextureRegistry.SurfaceProducer.Callback: surface available (a) and surface cleanup (b).
package io.flutter.view;

public interface q_2 {
    void a();

    void b();
}

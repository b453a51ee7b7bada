// Stands in for a CameraX observable: the listeners that observe it.
package app.capture;

import java.util.ArrayList;
import java.util.List;

public class ObservableSource {
    private final List<ChangeListener> observers = new ArrayList<>();

    public List<ChangeListener> getObservers() {
        return observers;
    }
}

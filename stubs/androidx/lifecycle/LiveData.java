// Stands in for AndroidX lifecycle's LiveData (camera state, zoom state): a value whose observers hear each change.
package androidx.lifecycle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LiveData {
    public final List<Observer> observers = new CopyOnWriteArrayList<>();
    private volatile Object value;

    public Object getValue() {
        return value;
    }

    // A new observer hears the current value at once, when there is one.
    public void observe(Observer observer) {
        observers.add(observer);
        Object current = value;
        if (current != null) {
            observer.onChanged(current);
        }
    }

    public void removeObservers() {
        observers.clear();
    }

    /**
     * No main-thread check here, unlike AndroidX, which throws off the main thread.
     */
    public void setValue(Object value) {
        this.value = value;
        for (Observer observer : observers) {
            observer.onChanged(value);
        }
    }
}

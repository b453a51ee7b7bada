// Stands in for AndroidX MutableLiveData: a LiveData whose value is read through d() and whose observers can be removed one by one.
package androidx.lifecycle;

public class MutableLiveData extends LiveData {
    // getValue
    public Object d() {
        return getValue();
    }

    public void removeObserver(Observer observer) {
        observers.remove(observer);
    }
}

// Stands in for AndroidX MutableLiveData: a LiveData whose observers can be removed one by one.
package androidx.lifecycle;

public class MutableLiveData extends LiveData {
    /**
     * AndroidX declares removeObserver on LiveData itself.
     */
    public void removeObserver(Observer observer) {
        observers.remove(observer);
    }
}

// Stands in for CameraX LiveDataObservable's main-thread step: kind 1 starts observing the live data, kind 0 stops.
package camera;

import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import app.dispatch.DispatchRunnable2;
import app.util.MultiHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class ObserverNotifyTask implements Runnable {
    public final MultiHolder holder;
    public final int kind;

    public ObserverNotifyTask(MultiHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void run() {
        MutableLiveData liveData = (MutableLiveData) holder.primary;
        if (kind == 0) {
            if (holder.tertiary != null) {
                liveData.removeObserver((Observer) holder.tertiary);
                holder.tertiary = null;
            }
            return;
        }
        if (holder.tertiary != null) {
            return;
        }
        // Each new value goes to every listener on its own executor (DispatchRunnable2 kind 27).
        Observer adapter = value -> {
            HashMap listeners = (HashMap) holder.secondary;
            ArrayList<Map.Entry> entries;
            synchronized (listeners) {
                entries = new ArrayList<>();
                for (Object entry : listeners.entrySet()) {
                    entries.add(new java.util.AbstractMap.SimpleImmutableEntry((Map.Entry) entry));
                }
            }
            for (Map.Entry entry : entries) {
                ((Executor) entry.getValue()).execute(new DispatchRunnable2(entry, value, 27));
            }
        };
        // One adapter here serves every listener in the map, unlike CameraX's LiveDataObservable,
        // which observes the live data through a separate adapter for each observer.
        holder.tertiary = adapter;
        liveData.observe(adapter);
    }
}

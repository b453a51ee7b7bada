/*
 * Takes one snapshot with getAll, then works by kind. Kind 0 removes the matching keys through one
 * editor and returns Unit. Kinds 1 and 2 map each matching value through PrefsTransform into a new
 * HashMap. Kind 2 is built from that same map, so its keys come in HashMap order.
 */
package prefs;

import android.content.SharedPreferences;

import app.util.MultiHolder;

import io.flutter.plugins.sharedpreferences.SharedPreferencesPigeonOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import platform.BackendOptions;

// Works on the keys of the preferences file that the allow-list names (all keys when it is null),
// on the backend's dispatcher. kind: 0 removes them, 1 gives them with their values, 2 gives the keys.
public final class ListOperation implements Function2 {
    public final MultiHolder backend;
    public final SharedPreferencesPigeonOptions options;
    public final List allowList;
    public final int kind;

    // The continuation argument is unused: the work does not suspend.
    public ListOperation(MultiHolder backend, SharedPreferencesPigeonOptions options, List allowList, Continuation continuation, int kind) {
        this.backend = backend;
        this.options = options;
        this.allowList = allowList;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        SharedPreferences prefs = MultiHolder.getSharedPreferences(backend, options);
        Map<String, ?> all = prefs.getAll();
        if (kind == 0) {
            SharedPreferences.Editor editor = prefs.edit();
            // Removals go to the editor, not to the map being iterated, and take effect only when
            // apply runs. An empty allow-list removes nothing.
            for (String key : all.keySet()) {
                if (allowList == null || allowList.contains(key)) {
                    editor.remove(key);
                }
            }
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            editor.apply();
            return Unit.INSTANCE;
        }
        PrefsTransform transform = new PrefsTransform(((BackendOptions) backend.secondary).listEncoder);
        Map<String, Object> values = new HashMap<>();
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            if (allowList == null || allowList.contains(entry.getKey())) {
                values.put(entry.getKey(), transform.invoke(entry.getValue()));
            }
        }
        // For example, stored keys a, b and c with allow-list [a, c, d] give entries for a and c
        // only; d is not in the file, so it is not added.
        return kind == 1 ? values : new ArrayList<>(values.keySet());
    }
}

// Stands in for the Flutter embedding's TextInputPlugin: the input method manager and the last connection.
package io.flutter.plugin.editing;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

public class TextInputPlugin {
    public final InputMethodManager inputMethodManager;
    public InputConnection lastInputConnection;

    public TextInputPlugin(View view) {
        inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}

// Stands in for the Flutter embedding's InputConnectionAdaptor: edits the text and moves the caret.
package io.flutter.plugin.editing;

import android.text.DynamicLayout;
import android.text.Editable;
import android.text.Layout;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;

import java.util.Arrays;
import java.util.HashMap;

import channels.EngineMessenger;
import messaging.JsonMessageCodec;

public class InputConnectionAdaptor extends BaseInputConnection {
    // Indexed by EditorInfo.IME_ACTION_*.
    private static final String[] ACTIONS = {"TextInputAction.unspecified", "TextInputAction.none",
            "TextInputAction.go", "TextInputAction.search", "TextInputAction.send", "TextInputAction.next",
            "TextInputAction.done", "TextInputAction.previous"};
    public final EngineMessenger messenger;
    public final SpannableStringBuilder editable = new SpannableStringBuilder();
    public final EditorInfo editorInfo;

    public InputConnectionAdaptor(View view, EngineMessenger messenger, EditorInfo info) {
        super(view, true);
        this.messenger = messenger;
        this.editorInfo = info;
        Selection.setSelection(editable, 0);
    }

    @Override
    public Editable getEditable() {
        return editable;
    }

    // Moves the caret one character left or right; with shift held the selection is extended.
    public boolean handleHorizontalMovement(boolean isLeft, boolean isShiftPressed) {
        int selStart = Selection.getSelectionStart(editable);
        int selEnd = Selection.getSelectionEnd(editable);
        if (selStart < 0 || selEnd < 0)
            return false;
        // TextUtils moves by character, so an emoji sequence can take several presses; Flutter's
        // FlutterTextUtils moves over it whole.
        int newEnd = isLeft ? Math.max(TextUtils.getOffsetBefore(editable, selEnd), 0) : Math.min(TextUtils.getOffsetAfter(editable, selEnd), editable.length());
        if (selStart == selEnd && !isShiftPressed)
            setSelection(newEnd, newEnd);
        else
            setSelection(selStart, newEnd);
        return true;
    }

    // Moves the caret one line up or down; with shift held the selection is extended.
    public boolean handleVerticalMovement(boolean isUp, boolean isShiftPressed) {
        int selStart = Selection.getSelectionStart(editable);
        int selEnd = Selection.getSelectionEnd(editable);
        if (selStart < 0 || selEnd < 0)
            return false;
        Layout layout = new DynamicLayout(editable, new TextPaint(), Integer.MAX_VALUE, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        beginBatchEdit();
        if (selStart == selEnd && !isShiftPressed) {
            if (isUp) Selection.moveUp(editable, layout); else Selection.moveDown(editable, layout);
            int newSel = Selection.getSelectionStart(editable);
            setSelection(newSel, newSel);
        } else {
            if (isUp) Selection.extendUp(editable, layout); else Selection.extendDown(editable, layout);
            setSelection(Selection.getSelectionStart(editable), Selection.getSelectionEnd(editable));
        }
        endBatchEdit();
        return true;
    }

    // The action goes to the framework on "flutter/textinput" as a JSON method call.
    @Override
    public boolean performEditorAction(int actionCode) {
        // Here code 0 (IME_NULL, equal to IME_ACTION_UNSPECIFIED) sends newline and 1
        // (IME_ACTION_NONE) sends none; Flutter's adaptor sends newline for IME_ACTION_NONE and
        // unspecified for 0.
        String action = actionCode == EditorInfo.IME_NULL ? "TextInputAction.newline"
                : actionCode < ACTIONS.length ? ACTIONS[actionCode] : "TextInputAction.done";
        HashMap<String, Object> call = new HashMap<>();
        call.put("method", "TextInputClient.performAction");
        call.put("args", Arrays.asList(editorInfo.fieldId, action));
        messenger.send("flutter/textinput", JsonMessageCodec.INSTANCE.encode(call), null);
        return true;
    }
}

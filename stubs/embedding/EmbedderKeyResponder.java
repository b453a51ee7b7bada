// Stands in for the Flutter embedding's KeyEmbedderResponder: sends key data on "flutter/keydata".
package embedding;

import android.view.KeyEvent;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import channels.EngineMessenger;

public final class EmbedderKeyResponder implements KeyResponder {
    // Android key codes live in the Android plane of Flutter's key ids.
    public static final long ANDROID_PLANE = 0x01100000000L;
    public final EngineMessenger messenger;
    // Keys held down: physical key -> logical key (the framework's getKeyboardState).
    public final HashMap<Long, Long> pressed = new HashMap<>();

    public EmbedderKeyResponder(EngineMessenger messenger) {
        this.messenger = messenger;
    }

    @Override
    public void handleEvent(KeyEvent event, ResponseCallback callback) {
        // Ids are the scan code and key code in the Android plane; Flutter's KeyEmbedderResponder
        // looks keys up in its KeyboardMap first and uses the plane only for unmapped ones.
        long physical = ANDROID_PLANE | event.getScanCode();
        long logical = ANDROID_PLANE | event.getKeyCode();
        int type;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            type = pressed.containsKey(physical) ? 2 : 0;
            pressed.put(physical, logical);
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            type = 1;
            pressed.remove(physical);
        } else {
            callback.onKeyEventHandled(false);
            return;
        }
        int character = event.getUnicodeChar();
        byte[] chars = type == 1 || character == 0 ? new byte[0]
                : new String(Character.toChars(character)).getBytes(StandardCharsets.UTF_8);
        // Key data packet: character size, timestamp (us), type, physical, logical, synthesized,
        // device type, then the UTF-8 character.
        ByteBuffer packet = ByteBuffer.allocateDirect(7 * 8 + chars.length).order(ByteOrder.LITTLE_ENDIAN);
        packet.putLong(chars.length).putLong(event.getEventTime() * 1000L).putLong(type)
                .putLong(physical).putLong(logical).putLong(0).putLong(0).put(chars);
        packet.rewind();
        messenger.send("flutter/keydata", packet, reply -> {
            boolean handled = false;
            if (reply != null) {
                reply.rewind();
                if (reply.capacity() != 0)
                    handled = reply.get() != 0;
            }
            callback.onKeyEventHandled(handled);
        });
    }
}

/*
 * value changes meaning with the constructor used: the keystore alias after the Context
 * constructor, a node's value after the int one, and the key-event channel after the
 * SystemChannels one. The cipher role creates an RSA pair under the alias when missing and unwraps
 * AES keys with its private key; the responder role sends key events as maps and relays the reply
 * to callback.
 */
package app.camera2;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.view.KeyEvent;

import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.spec.AlgorithmParameterSpec;
import java.util.HashMap;

import javax.crypto.Cipher;

import embedding.ResponseCallback;
import platform.services.MessageReply;
import platform.services.SystemChannels;

// One class serves several roles; each role uses its own fields.
public class KeyCipherResponder implements embedding.KeyResponder {
    // Key cipher role: the keystore alias whose RSA key pair wraps the secure-storage AES key.
    public Object value;

    public KeyCipherResponder(Context context) throws Exception {
        // The alias is the package name plus a fixed suffix, so each app package gets its own key
        // pair.
        value = context.getPackageName() + ".FlutterSecureStoragePluginKey";
        // The keystore holds only the keys the app made: the alias's key pair is made when missing.
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // load(null) opens the Android keystore, which takes no stream or password.
        keyStore.load(null);
        if (!keyStore.containsAlias((String) value)) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
            // Block mode and padding match the transformation createWrapCipher requests, since the
            // keystore lets the key be used only with the modes set here.
            generator.initialize(new KeyGenParameterSpec.Builder((String) value, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_ECB)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1).build());
            generator.generateKeyPair();
        }
    }

    // Unwraps an AES key that was wrapped with the alias's public key.
    public Key unwrapKey(byte[] wrappedKey) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        // getKey with a null password yields the pair's private key; a null result means no key is
        // stored under the alias.
        Key privateKey = keyStore.getKey((String) value, null);
        if (privateKey == null) {
            throw new Exception("No key found under alias: " + value);
        }
        Cipher cipher = createWrapCipher();
        cipher.init(Cipher.UNWRAP_MODE, privateKey, wrapParams());
        // The result is an AES secret key built from the unwrapped bytes.
        return cipher.unwrap(wrappedKey, "AES", Cipher.SECRET_KEY);
    }

    public Cipher createWrapCipher() throws GeneralSecurityException {
        return Cipher.getInstance("RSA/ECB/PKCS1Padding");
    }

    // PKCS#1 padding takes no parameters.
    public AlgorithmParameterSpec wrapParams() {
        return null;
    }

    // List node role (MultiHolder kind 4): value is the node's value, next the following node.
    public Object next;

    /**
     * Both arguments are ignored; value and next start as null.
     */
    public KeyCipherResponder(int kind, boolean unused) {
    }

    // Key responder role: value holds the "flutter/keyevent" channel.
    public KeyCipherResponder(SystemChannels keyEventChannel) {
        value = keyEventChannel;
    }

    // Sends key downs and ups to the framework as JSON; its {"handled": bool} answer goes to callback.
    @Override
    public void handleEvent(KeyEvent event, ResponseCallback callback) {
        int action = event.getAction();
        // Any other action, such as ACTION_MULTIPLE, is answered as not handled at once, with
        // nothing sent.
        if (action != KeyEvent.ACTION_DOWN && action != KeyEvent.ACTION_UP) {
            callback.onKeyEventHandled(false);
            return;
        }
        HashMap<String, Object> message = new HashMap<>();
        message.put("type", action == KeyEvent.ACTION_UP ? "keyup" : "keydown");
        message.put("keymap", "android");
        message.put("flags", event.getFlags());
        // plainCodePoint uses meta state 0, the character with no modifiers applied, while
        // codePoint uses the event's own meta state.
        message.put("plainCodePoint", event.getUnicodeChar(0));
        message.put("codePoint", event.getUnicodeChar());
        message.put("keyCode", event.getKeyCode());
        message.put("scanCode", event.getScanCode());
        message.put("metaState", event.getMetaState());
        message.put("source", event.getSource());
        message.put("deviceId", event.getDeviceId());
        message.put("repeatCount", event.getRepeatCount());
        ((SystemChannels) value).channel.sendMessage(message, new MessageReply(callback, null, 1));
    }
}

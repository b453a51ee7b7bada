/*
 * Tests MultiHolder built from a context and a KeyCipherResponder. It obtains a 16-byte AES key,
 * stores the key in wrapped form in the "FlutterSecureKeyStorage" preferences under
 * getPrefsKeyName, and reuses it on later construction. It encrypts with a fresh IV placed in
 * front of the ciphertext. Setup empties the keystore and then creates the responder, so each test
 * begins with a newly made key pair.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.content.SharedPreferences;

import app.camera2.KeyCipherResponder;

import java.security.Key;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Collections;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;

import keystore.AndroidKeyStoreProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The secure storage cipher (MultiHolder kind 1) over the keystore stand-in.
@RunWith(RobolectricTestRunner.class)
public class SecureStorageCipherTest {
    Context context;
    KeyCipherResponder keyCipher;
    SharedPreferences prefs;
    KeyStore keyStore;

    @Before
    public void start() throws Exception {
        // The provider must be installed before KeyStore.getInstance("AndroidKeyStore") can find a
        // keystore of that type.
        AndroidKeyStoreProvider.install();
        context = RuntimeEnvironment.getApplication();
        // The device's keystore outlives a test: each test starts on an empty one.
        keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        for (String alias : Collections.list(keyStore.aliases())) {
            keyStore.deleteEntry(alias);
        }
        // The responder is created after the store is emptied; its construction leaves a
        // certificate under the alias held in value, as the first test asserts.
        keyCipher = new KeyCipherResponder(context);
        prefs = context.getSharedPreferences("FlutterSecureKeyStorage", Context.MODE_PRIVATE);
    }

    byte[] key(MultiHolder cipher) {
        // tertiary holds the unwrapped AES key, and getEncoded exposes its raw bytes for
        // comparison.
        return ((Key) cipher.tertiary).getEncoded();
    }

    @Test
    public void storesTheKeyReusesItAndEncrypts() throws Exception {
        assertNotNull(keyStore.getCertificate((String) keyCipher.value));
        MultiHolder first = new MultiHolder(context, keyCipher);
        String stored = prefs.getString(first.getPrefsKeyName(), null);
        assertNotNull(stored);
        assertEquals(16, key(first).length);
        MultiHolder second = new MultiHolder(context, keyCipher);
        // The second construction reads back the stored key instead of generating one: the bytes
        // match and the preference string is unchanged.
        assertArrayEquals(key(first), key(second));
        assertEquals(stored, prefs.getString(first.getPrefsKeyName(), null));

        byte[] data = "twenty bytes of text".getBytes("UTF-8");
        byte[] out = first.encrypt(data);
        byte[] again = first.encrypt(data);
        // Worked size: 20 bytes of plaintext pad to 32 under PKCS#5, and the 16-byte IV in front
        // makes 48.
        assertEquals(48, out.length);
        // Two encryptions of the same data start with different 16 bytes, so each call draws a new
        // IV.
        assertFalse(Arrays.equals(Arrays.copyOf(out, 16), Arrays.copyOf(again, 16)));
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Decrypting with the key from second confirms that both holders share one key, with the
        // IV in bytes 0 to 15 and the ciphertext in the remaining 32.
        aes.init(Cipher.DECRYPT_MODE, (Key) second.tertiary, new IvParameterSpec(out, 0, 16));
        assertArrayEquals(data, aes.doFinal(out, 16, 32));
    }

    @Test
    public void aKeyThatCannotBeUnwrappedIsReplaced() throws Exception {
        String name = new MultiHolder(context, keyCipher).getPrefsKeyName();
        // Storing a value that does not unwrap makes the next construction generate and store a
        // new key instead of failing.
        prefs.edit().putString(name, "bm90IGEgd3JhcHBlZCBrZXk=").commit();
        MultiHolder replaced = new MultiHolder(context, keyCipher);
        String stored = prefs.getString(name, null);
        assertNotEquals("bm90IGEgd3JhcHBlZCBrZXk=", stored);
        // The replacement key is persisted: a further construction reads back the same key.
        assertArrayEquals(key(replaced), key(new MultiHolder(context, keyCipher)));
    }

    @Test
    public void anAliasWithNoKeyPairHasNoCertificate() throws Exception {
        // Deleting the key pair leaves the alias with no certificate, so construction throws with
        // a message that names the alias.
        keyStore.deleteEntry((String) keyCipher.value);
        assertEquals("No certificate found under alias: " + keyCipher.value,
                assertThrows(Exception.class, () -> new MultiHolder(context, keyCipher)).getMessage());
    }
}

package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.CleartextKeysetHandle;
import com.google.crypto.tink.KeyTemplates;
import com.google.crypto.tink.KeysetHandle;
import com.google.crypto.tink.Mac;
import com.google.crypto.tink.RegistryConfiguration;
import com.google.crypto.tink.mac.MacConfig;
import com.google.crypto.tink.proto.EncryptedKeyset;
import com.google.crypto.tink.proto.KeyData;
import com.google.crypto.tink.proto.KeyStatusType;
import com.google.crypto.tink.proto.Keyset;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.subtle.AesGcmJce;
import com.google.crypto.tink.subtle.Hex;

import java.io.ByteArrayInputStream;
import java.security.GeneralSecurityException;
import java.util.function.Function;

import keysets.KeysetSource;
import keysets.SetEntry;
import keysets.WrapperSpec;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TinkKeysTest {
  static KeyData hmac;

  @BeforeClass
  public static void setUp() throws Exception {
    MacConfig.register();
    hmac = CleartextKeysetHandle.getKeyset(KeysetHandle.generateNew(KeyTemplates.get("HMAC_SHA256_128BITTAG")))
        .getKey(0).getKeyData();
    // Registered as the code reads it: keyed by the class it produces, taking primitives of inputClass.
    ((internal.WrapperState) internal.WrapperRegistry.GLOBAL.state.get()).wrappers.put(Mac.class, new WrapperSpec() {
      public Class inputClass() { return Mac.class; }
      public Object wrap(MultiHolder set) { return set; }
    });
  }

  static Keyset.Key key(int id, OutputPrefixType prefix, KeyStatusType status, boolean data) {
    Keyset.Key.Builder b = Keyset.Key.newBuilder().setKeyId(id).setOutputPrefixType(prefix).setStatus(status);
    return (data ? b.setKeyData(hmac) : b).build();
  }

  static Keyset keyset(int primary, Keyset.Key... keys) {
    Keyset.Builder b = Keyset.newBuilder().setPrimaryKeyId(primary);
    for (Keyset.Key k : keys) b.addKey(k);
    return b.build();
  }

  static final KeyStatusType ON = KeyStatusType.ENABLED;

  @Test
  public void encryptedKeysetIsReadAndWrappedWithItsPrefixes() throws Exception {
    Keyset ks = keyset(0x01020304, key(0x01020304, OutputPrefixType.TINK, ON, true),
        key(7, OutputPrefixType.LEGACY, ON, true), key(8, OutputPrefixType.CRUNCHY, ON, true),
        key(9, OutputPrefixType.RAW, ON, true), key(10, OutputPrefixType.TINK, KeyStatusType.DISABLED, true));
    Aead master = new AesGcmJce(new byte[16]);
    byte[] stored = EncryptedKeyset.newBuilder()
        .setEncryptedKeyset(ByteString.copyFrom(master.encrypt(ks.toByteArray(), new byte[0]))).build().toByteArray();

    MultiHolder set = (MultiHolder) MultiHolder.readKeyset(new KeysetSource(new ByteArrayInputStream(stored)), master)
        .getPrimitive(Mac.class);

    SetEntry primary = (SetEntry) set.secondary;
    assertEquals(0x01020304, primary.keyId);
    byte[] tag = ((Mac) primary.fullPrimitive).computeMac("data".getBytes());
    CleartextKeysetHandle.fromKeyset(ks).getPrimitive(RegistryConfiguration.get(), Mac.class)
        .verifyMac(tag, "data".getBytes());
    assertEquals("0101020304", Hex.encode(primary.identifier));
    assertEquals(7, ((SetEntry) set.getPrimitives(Hex.decode("0000000007")).get(0)).keyId);
    assertEquals(8, ((SetEntry) set.getPrimitives(Hex.decode("0000000008")).get(0)).keyId);
    assertEquals(9, ((SetEntry) set.getPrimitives(new byte[0]).get(0)).keyId);
    assertTrue(set.getPrimitives(Hex.decode("010000000a")).isEmpty());

    // An empty payload yields null; a payload that does not decrypt is refused.
    byte[] empty = EncryptedKeyset.getDefaultInstance().toByteArray();
    assertNull(MultiHolder.readKeyset(new KeysetSource(new ByteArrayInputStream(empty)), master));
    byte[] bad = EncryptedKeyset.newBuilder().setEncryptedKeyset(ByteString.copyFrom(new byte[40])).build().toByteArray();
    assertThrows(GeneralSecurityException.class,
        () -> MultiHolder.readKeyset(new KeysetSource(new ByteArrayInputStream(bad)), master));
  }

  static void rejects(String message, Keyset ks) {
    GeneralSecurityException e = assertThrows(GeneralSecurityException.class,
        () -> MultiHolder.fromProto(ks).getPrimitive(Mac.class));
    assertTrue(e.getMessage(), e.getMessage().contains(message));
  }

  @Test
  public void invalidKeysetsAreRejected() {
    rejects("at least one ENABLED key", keyset(1, key(1, OutputPrefixType.TINK, KeyStatusType.DISABLED, true)));
    rejects("valid primary key", keyset(2, key(1, OutputPrefixType.TINK, ON, true)));
    rejects("multiple primary keys", keyset(1, key(1, OutputPrefixType.TINK, ON, true), key(1, OutputPrefixType.RAW, ON, true)));
    rejects("unknown prefix", keyset(1, key(1, OutputPrefixType.UNKNOWN_PREFIX, ON, true)));
    rejects("no key data", keyset(1, key(1, OutputPrefixType.TINK, ON, false)));
  }
}

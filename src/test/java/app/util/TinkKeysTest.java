/*
 * Exercises MultiHolder as a Tink keyset reader, as a primitive set and as a set of key builders.
 * setUp registers the MAC key managers and generates one HMAC key whose KeyData every test key
 * reuses. It also registers an identity wrapper for Mac, so getPrimitive(Mac.class) returns the
 * MultiHolder set itself for inspection. The key and keyset helpers build protos directly, which
 * lets tests create disabled, duplicate or dataless keys. Further tests check the prefix bytes
 * that each key builder sets and the AES-CMAC tag computation.
 */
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
import static com.google.crypto.tink.proto.KeyStatusType.*;
import com.google.crypto.tink.proto.Keyset;
import static com.google.crypto.tink.proto.OutputPrefixType.*;
import com.google.crypto.tink.proto.KeyStatusType;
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
  /**
   * One HMAC key's data is shared by every test key, so the keys differ only in id, prefix and
   * status.
   */
  static KeyData hmac;

  @BeforeClass
  public static void setUp() throws Exception {
    // Registration must come before generateNew, which needs the HMAC key manager.
    MacConfig.register();
    hmac = CleartextKeysetHandle.getKeyset(KeysetHandle.generateNew(KeyTemplates.get("HMAC_SHA256_128BITTAG")))
        .getKey(0).getKeyData();
    // Keyed by the class it produces, as getPrimitive reads it.
    ((internal.WrapperState) internal.WrapperRegistry.GLOBAL.state.get()).wrappers.put(Mac.class, new WrapperSpec() {
      public Class inputClass() { return Mac.class; }
      // wrap returns its argument, which lets the tests read the set's secondary entry and call
      // getPrimitives on it.
      public Object wrap(MultiHolder set) { return set; }
    });
  }

  static Keyset.Key key(int id, OutputPrefixType prefix, boolean data) {
    return key(id, prefix, ENABLED, data);
  }

  static Keyset.Key key(int id, OutputPrefixType prefix, KeyStatusType status, boolean data) {
    Keyset.Key.Builder b = Keyset.Key.newBuilder().setKeyId(id).setOutputPrefixType(prefix).setStatus(status);
    // With data false the key has no KeyData, which the set rejects with "no key data".
    return (data ? b.setKeyData(hmac) : b).build();
  }

  static Keyset keyset(int primary, Keyset.Key... keys) {
    Keyset.Builder b = Keyset.newBuilder().setPrimaryKeyId(primary);
    for (Keyset.Key k : keys) b.addKey(k);
    return b.build();
  }

  @Test
  public void encryptedKeysetIsReadAndWrappedWithItsPrefixes() throws Exception {
    // The primary key 0x01020304 uses the TINK prefix; keys 7, 8 and 9 use LEGACY, CRUNCHY and
    // RAW, and key 10 is disabled.
    Keyset ks = keyset(0x01020304, key(0x01020304, TINK, true),
        key(7, LEGACY, true), key(8, CRUNCHY, true),
        key(9, RAW, true), key(10, TINK, DISABLED, true));
    Aead master = new AesGcmJce(new byte[16]);
    byte[] stored = EncryptedKeyset.newBuilder()
        .setEncryptedKeyset(ByteString.copyFrom(master.encrypt(ks.toByteArray(), new byte[0]))).build().toByteArray();

    MultiHolder set = (MultiHolder) MultiHolder.readKeyset(new KeysetSource(new ByteArrayInputStream(stored)), master)
        .getPrimitive(Mac.class);

    // secondary holds the primary entry, whose fullPrimitive produces tags with the output prefix
    // included.
    SetEntry primary = (SetEntry) set.secondary;
    byte[] tag = ((Mac) primary.fullPrimitive).computeMac("data".getBytes());
    // verifyMac throws on a mismatch, so Tink's own primitive accepting the tag shows that the
    // set's output matches standard Tink output.
    CleartextKeysetHandle.fromKeyset(ks).getPrimitive(RegistryConfiguration.get(), Mac.class)
        .verifyMac(tag, "data".getBytes());
    // Worked prefix: TINK is byte 01 followed by the four-byte big-endian id 01 02 03 04.
    assertEquals("0101020304", Hex.encode(primary.identifier));
    // LEGACY and CRUNCHY both use byte 00 followed by the id, so 00 00 00 00 07 finds key 7.
    assertEquals(7, ((SetEntry) set.getPrimitives(Hex.decode("0000000007")).get(0)).keyId);
    assertEquals(8, ((SetEntry) set.getPrimitives(Hex.decode("0000000008")).get(0)).keyId);
    // RAW keys are listed under the empty prefix.
    assertEquals(9, ((SetEntry) set.getPrimitives(new byte[0]).get(0)).keyId);
    // Key 10's prefix, 01 00 00 00 0a, finds nothing, so disabled keys are left out of the set.
    assertTrue(set.getPrimitives(Hex.decode("010000000a")).isEmpty());

    byte[] empty = EncryptedKeyset.getDefaultInstance().toByteArray(); // yields null
    assertNull(MultiHolder.readKeyset(new KeysetSource(new ByteArrayInputStream(empty)), master));
  }

  static void rejects(String message, Keyset ks) {
    GeneralSecurityException e = assertThrows(GeneralSecurityException.class,
        () -> MultiHolder.fromProto(ks).getPrimitive(Mac.class));
    // The actual message is used as the assertion text, so a mismatch shows what was thrown.
    assertTrue(e.getMessage(), e.getMessage().contains(message));
  }

  @Test
  public void invalidKeysetsAreRejected() {
    rejects("at least one ENABLED key", keyset(1, key(1, TINK, DISABLED, true)));
    rejects("valid primary key", keyset(2, key(1, TINK, true)));
    // Two keys share id 1, which is also the primary id, so the primary is ambiguous.
    rejects("multiple primary keys", keyset(1, key(1, TINK, true), key(1, RAW, true)));
    rejects("unknown prefix", keyset(1, key(1, UNKNOWN_PREFIX, true)));
    rejects("no key data", keyset(1, key(1, TINK, false)));
  }

  interface Build { Object run(MultiHolder builder); }

  static byte[] built(Build b, Object params, int keyLength, Integer id) throws Exception {
    // The holder carries params, a secret of keyLength bytes and the requested id (null for none).
    // outputPrefix is read by reflection because each builder returns a different key type.
    Object key = b.run(new MultiHolder(0, params, new secrets.SecretHolder(new byte[keyLength]), id, false));
    return ((bytes.ByteSeq) key.getClass().getField("outputPrefix").get(key)).data;
  }

  // One builder: TINK and LEGACY/CRUNCHY prefixes, none for NO_PREFIX; size and ID-requirement errors.
  static <V extends Enum<V>> void check(Class<V> c, String p, String legacy, int size, Function<V, Object> params, Build b)
      throws Exception {
    // Variant names are p plus a suffix, for example "HMAC_" + "TINK" or "CMAC_" + "NO_PREFIX".
    Object tink = params.apply(Enum.valueOf(c, p + "TINK")), raw = params.apply(Enum.valueOf(c, p + "NO_PREFIX"));
    assertEquals("0101020304", Hex.encode(built(b, tink, size, 0x01020304)));
    // The LEGACY or CRUNCHY variant puts 00 before the id where TINK puts 01.
    assertEquals("0001020304", Hex.encode(built(b, params.apply(Enum.valueOf(c, p + legacy)), size, 0x01020304)));
    assertEquals(0, built(b, raw, size, null).length);
    // Three failures: a key one byte longer than the params allow, a TINK variant with no id, and
    // a NO_PREFIX variant given an id.
    ThrowingRunnable[] bad = {() -> built(b, tink, size + 1, 5), () -> built(b, tink, size, null), () -> built(b, raw, size, 5)};
    for (ThrowingRunnable r : bad) assertThrows(GeneralSecurityException.class, r);
  }

  @Test
  public void keyBuildersSetPrefixesAndRejectBadSizesAndIds() throws Exception {
    // HMAC is checked with LEGACY and the rest with CRUNCHY. The SIV enum names have no prefix,
    // hence "". Each size equals the key size in its params, for example 64 for SivParams.
    check(mac.MacVariant.class, "HMAC_", "LEGACY", 32, v -> new mac.HmacParams(32, v), MultiHolder::buildHmacKey);
    check(mac.MacVariant.class, "CMAC_", "CRUNCHY", 32, v -> new mac.CmacParams(32, 16, v), MultiHolder::buildAesCmac);
    check(aead.AeadVariant.class, "EAX_", "CRUNCHY", 16, v -> new aead.EaxParams(16, v), MultiHolder::buildAesEax);
    check(aead.AeadVariant.class, "GCM_", "CRUNCHY", 16, v -> new aead.GcmParams(16, v), MultiHolder::buildAesGcm);
    check(aead.AeadVariant.class, "SIV_", "CRUNCHY", 32, v -> new aead.GcmSivParams(32, v), MultiHolder::buildAesGcmSiv);
    check(daead.SivVariant.class, "", "CRUNCHY", 64, v -> new daead.SivParams(64, v), MultiHolder::buildAesSiv);
  }

  @Test
  public void aesCmacGivesRfc4493TagsAndRefusesLongTags() {
    MultiHolder cmac = new MultiHolder(Hex.decode("2b7e151628aed2a6abf7158809cf4f3c"));
    String m = "6bc1bee22e409f96e93d7e117393172aae2d8a571e03ac9c9eb76fac45af8e5130c81c46a35ce411"
        + "e5fbc1191a0a52eff69f2445df4f9b17ad2b417be66c3710";
    String[][] vectors = {{"", "bb1d6929e95937287fa37d129b756746"}, {m.substring(0, 32), "070a16b46b4d4144f79bdd9dd04a287c"},
        {m.substring(0, 80), "dfa66747de9ae63030ca32611497c827"}, {m, "51f0bebf7e3b9d92fc49741779363cfe"}};
    // The messages are empty, 16, 40 and 64 bytes long (0, 32, 80 and 128 hex characters), each
    // paired with an expected 16-byte tag.
    for (String[] v : vectors) assertEquals(v[1], Hex.encode(cmac.aesCmac(Hex.decode(v[0]), 16)));
    // Asking for 5 bytes returns the first 5 bytes of the full 16-byte tag for the same message.
    assertEquals("dfa66747de", Hex.encode(cmac.aesCmac(Hex.decode(m.substring(0, 80)), 5)));
    // 17 exceeds the 16-byte tag length, so the call throws.
    assertThrows(GeneralSecurityException.class, () -> cmac.aesCmac(new byte[1], 17));
  }
}

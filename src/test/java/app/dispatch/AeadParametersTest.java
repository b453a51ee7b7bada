/*
 * Builds CtrHmac AEAD parameters through PdfxApiHandler and checks that the HMAC tag size is
 * limited by the hash's output length.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.security.GeneralSecurityException;

import aead.CtrHmacOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AeadParametersTest {
  /**
   * Sets the handler fields that buildAeadParameters reads. Only pageRepository, carrying the tag
   * size, and textures, carrying the hash, vary between calls.
   */
  static aead.CtrHmacParams build(int tagSize, CtrHmacOption hash) throws GeneralSecurityException {
    PdfxApiHandler b = new PdfxApiHandler();
    b.binding = 16;
    b.documentRepository = 32;
    b.pageRepository = tagSize;
    b.textures = hash;
    b.buffer = new CtrHmacOption("TINK");
    return b.buildAeadParameters();
  }

  @Test
  public void tagSizeIsLimitedByTheHashOutput() throws Exception {
    CtrHmacOption[] hashes = {CtrHmacOption.SHA1, CtrHmacOption.SHA224, CtrHmacOption.SHA256, CtrHmacOption.SHA384, CtrHmacOption.SHA512};
    // Each limit is the hash's output length in bytes. A tag of exactly that size is accepted, and
    // one byte more is rejected.
    int[] limits = {20, 28, 32, 48, 64};
    for (int i = 0; i < hashes.length; i++) {
      aead.CtrHmacParams p = build(limits[i], hashes[i]);
      assertEquals(limits[i], (int) p.tagSize);
      assertEquals(hashes[i], p.hashType);
      int over = limits[i] + 1, n = i;
      assertThrows(GeneralSecurityException.class, () -> build(over, hashes[n]));
    }
    // A hash outside the supported set is rejected.
    assertThrows(GeneralSecurityException.class, () -> build(16, new CtrHmacOption("MD5")));
  }
}

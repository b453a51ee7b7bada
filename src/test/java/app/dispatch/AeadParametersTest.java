package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.security.GeneralSecurityException;

import l3.j_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AeadParametersTest {
  static l3.k_2 build(int tagSize, j_2 hash) throws GeneralSecurityException {
    PdfxApiHandler b = new PdfxApiHandler();
    b.binding = 16;
    b.documentRepository = 32;
    b.pageRepository = tagSize;
    b.textures = hash;
    b.buffer = new j_2("TINK");
    return b.buildAeadParameters();
  }

  @Test
  public void tagSizeIsLimitedByTheHashOutput() throws Exception {
    j_2[] hashes = {j_2.c, j_2.d, j_2.e, j_2.f, j_2.g};
    int[] limits = {20, 28, 32, 48, 64};
    for (int i = 0; i < hashes.length; i++) {
      l3.k_2 p = build(limits[i], hashes[i]);
      assertEquals(limits[i], (int) p.tagSize);
      assertEquals(hashes[i], p.hashType);
      int over = limits[i] + 1, n = i;
      assertThrows(GeneralSecurityException.class, () -> build(over, hashes[n]));
    }
    assertThrows(GeneralSecurityException.class, () -> build(16, new j_2("MD5")));
  }
}

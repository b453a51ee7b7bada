// Stands in for Compose's lazy-layout measured item (shrunk name); what it is built from is not read here.
package t;

import java.util.Map;

import s.n1;
import v.m_2;
import w.g0_2;

public class o0_2 {
    public o0_2(e1_2 key, m_2 state, int index, Map<?, ?> placeables, Map<?, ?> extras, g0_2 layer, n1 modifiers,
            boolean active) {
    }
}

// Stands in for Compose's lazy-layout measured item (shrunk name): holds what it is built from.
package t;

import java.util.Map;

import s.n1;
import v.m_2;
import w.g0_2;

public class o0_2 {
    public final e1_2 key;
    public final m_2 state;
    public final int index;
    public final Map<?, ?> placeables;
    public final Map<?, ?> extras;
    public final g0_2 layer;
    public final n1 modifiers;
    public final boolean active;

    public o0_2(e1_2 key, m_2 state, int index, Map<?, ?> placeables, Map<?, ?> extras, g0_2 layer, n1 modifiers,
            boolean active) {
        this.key = key;
        this.state = state;
        this.index = index;
        this.placeables = placeables;
        this.extras = extras;
        this.layer = layer;
        this.modifiers = modifiers;
        this.active = active;
    }
}

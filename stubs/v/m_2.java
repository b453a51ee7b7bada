// Stands in for Compose's lazy-layout state (shrunk name).
package v;

public class m_2 {
}

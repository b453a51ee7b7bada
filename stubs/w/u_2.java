// Stands in for the batch consumer of Compose's channel batching (shrunk name): takes items off the
// front of the batch.
package w;

import java.util.function.Predicate;

import i5.h_2;

public class u_2 {
    public Predicate<Object> consumer;

    // Hands items to the consumer from the front while it accepts them.
    public void d(h_2 batch) {
        while (!batch.isEmpty() && consumer.test(batch.peekFirst())) {
            batch.pollFirst();
        }
    }
}

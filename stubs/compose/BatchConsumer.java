// Stands in for the batch consumer of Compose's channel batching: takes items off the front of the batch.
package compose;

import java.util.function.Predicate;

import kotlin.collections.ArrayDeque;

public class BatchConsumer {
    public Predicate<Object> consumer;

    // Hands items to the consumer from the front while it accepts them.
    public void consume(ArrayDeque<Object> batch) {
        while (!batch.isEmpty() && consumer.test(batch.first())) {
            batch.removeFirst();
        }
    }
}

/*
 * Immutable holder of one state object, set once at construction.
 */
package requests;

// A processing request and its transfer state.
public final class ProcessRequest {
    public final Object state;

    public ProcessRequest(Object state) {
        this.state = state;
    }
}

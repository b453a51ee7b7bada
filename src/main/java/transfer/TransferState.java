package transfer;

// The state of a request's transfer.
public final class TransferState {
}

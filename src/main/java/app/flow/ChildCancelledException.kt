package app.flow

import java.util.concurrent.CancellationException

// The cause given to the block of a value that a newer value replaces (kotlinx keeps its own internal).
internal class ChildCancelledException(message: String) : CancellationException(message)

package app.dispatch

// The reply callback of a Pigeon call: gets the call's kotlin Result.
typealias PigeonReplyCallback = (Result<Any?>) -> Unit

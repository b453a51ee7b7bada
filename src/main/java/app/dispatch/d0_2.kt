package app.dispatch

// The reply callback of a Pigeon call: gets the call's kotlin Result.
typealias d0_2 = (Result<Any?>) -> Unit

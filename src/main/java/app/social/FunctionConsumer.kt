package app.social

typealias FunctionConsumer = app.reachability.FunctionConsumer

package app.bundles.sync

/** A callback that receives one bundles result, as [FunctionConsumer] hands it on. */
typealias BundlesResultLambda = (Any?) -> Unit

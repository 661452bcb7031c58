package jsbridge

/** The page's navigator object, reached through the relay like any other remote object. */
typealias JsNavigator = io.jalbetix.androidsdk.relay.Proxy

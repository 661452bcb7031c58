package app.feed

/**
 * The injection module that the second binding of app.bundles.sync.ProviderFactory is built from;
 * the binding itself needs only the context.
 */
class BundleIssueDaoProvider

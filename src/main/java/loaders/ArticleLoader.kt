package loaders

import app.core.ServiceReachabilityMonitor

/** Loads articles through the service client. */
class ArticleLoader(val serviceClient: ServiceReachabilityMonitor)

package app.catalog.loaders

typealias SubscriptionStatusService = SubscriptionStatusApi

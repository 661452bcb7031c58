package app.purchases

typealias SubscriptionRecord = app.subscriptions.SubscriptionRecord

package appinfo

/** The delivery queue address provider under the name the network module imports. */
typealias DeliveryUrlProvider = app.delivery.DeliveryUrlProvider

package app.library2

typealias PurchaseManager = BookPurchaseHandler

package app.premium

/** The premium state that the checkout loaders combine: the same as [premium.PremiumProductInfo]. */
typealias PremiumInfo = premium.PremiumProductInfo

package selnevia

/**
 * The mapper handed to the subscriptions repository along with its data sources; the repository
 * reads the subscription nodes of get-subscriptions-list itself.
 */
class SubscriptionsMapper

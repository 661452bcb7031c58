package subscriptions

typealias UserSubscription = lt.a_2

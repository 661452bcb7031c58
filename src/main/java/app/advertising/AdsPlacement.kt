package app.advertising

typealias AdsPlacement = AdvertisementPage

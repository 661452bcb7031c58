package app.advertising

typealias AdScreen = app.advertising.AdvertisementPage

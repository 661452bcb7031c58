package ads

typealias AdPlacement = app.advertising.AdvertisementPage

package ads

typealias AdScreen = app.advertising.AdvertisementPage

package ads

typealias AdPosition = app.advertising.AdvertisementPosition

package app.advertising

typealias AdPosition = app.advertising.AdvertisementPosition

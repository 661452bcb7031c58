package app.advertising

typealias AdsPosition = AdvertisementPosition

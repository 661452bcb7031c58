package app.banners

typealias BannerPosition = app.advertising.AdvertisementPosition

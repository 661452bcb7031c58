package app.banners

typealias BannerType = app.advertising.AdvertisementPage

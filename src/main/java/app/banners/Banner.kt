package app.banners

typealias Banner = app.advertising.Advertisement

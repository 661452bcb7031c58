package app.catalog.loaders

typealias UserInfoService = AccountApi

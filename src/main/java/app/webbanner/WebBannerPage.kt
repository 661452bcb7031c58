package app.webbanner

typealias WebBannerPage = app.reader.views.WebPage

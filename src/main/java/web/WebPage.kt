package web

typealias WebPage = app.reader.views.WebPage

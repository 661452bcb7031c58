package viewmodels

typealias SearchViewModel = app.hub.SearchViewModel

package hub

typealias SearchViewModel = app.hub.SearchViewModel

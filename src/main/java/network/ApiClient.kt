package network

typealias ApiClient = app.network.ApiClient

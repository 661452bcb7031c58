package network

typealias RequestClient = app.network.RequestClient

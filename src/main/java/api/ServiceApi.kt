package api

/** The content server's HTTP API under the name the API factories use: [app.services.ApiService]. */
typealias ServiceApi = app.services.ApiService

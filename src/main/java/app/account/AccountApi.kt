package app.account

typealias AccountApi = app.auth.oauth.SignInOption

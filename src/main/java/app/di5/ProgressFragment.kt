package app.di5

typealias ProgressFragment = app.authorization.AuthorizationFragment

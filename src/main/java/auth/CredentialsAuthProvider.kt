package auth

/** Sign-in with e-mail and password: the same option as app.onboarding2.EmailAuthorizationOption. */
typealias CredentialsAuthProvider = app.onboarding2.EmailAuthorizationOption

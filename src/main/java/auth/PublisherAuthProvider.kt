package auth

/** Sign-in with the account of a publisher, named by [id]; the publisher's pages do the sign-in ([WebSignInConfig]). */
class PublisherAuthProvider(id: String, title: String, displayName: String) : OAuthProvider(id, title, displayName) {
    init {
        oAuth2Config = WebSignInConfig(id)
    }
}

package auth

/** Sign-in with the account of a partner, named by [id]; the partner's pages do the sign-in ([WebSignInConfig]). */
class PartnerAuthProvider(id: String, title: String, displayName: String) : OAuthProvider(id, title, displayName) {
    init {
        oAuth2Config = WebSignInConfig(id)
    }
}

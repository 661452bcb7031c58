package apptoken

/**
 * The token the app adds to the links it opens, by where the link is opened.
 */
interface AppToken {

    fun getToken(type: Type): String

    enum class Type {
        WEBVIEW
    }
}

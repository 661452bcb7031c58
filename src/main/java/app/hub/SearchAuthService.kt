package app.hub

import app.di4.PressReaderApp
import com.evsanor.pressreader.android.core.net.AuthService
import io.reactivex.Single

/** Checks that the active service holds a sign-in token before the search screen sets up its sources. */
class SearchAuthService {

    /** The active service's token; fails when there is no active service or it holds no token. */
    fun checkAuthentication(): Single<String> =
        Single.fromCallable { AuthService.retrieveToken(PressReaderApp.getInstance().serviceManager.activeService) }
}

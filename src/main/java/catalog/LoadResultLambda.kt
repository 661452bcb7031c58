package catalog

import app.core.Result
import com.evsanor.pressreader.android.core.catalog.Issue

/**
 * The end of a [CatalogLoader] load, as (channels, error): hands [completion] the cids of the
 * loaded channels, or the loader's error text.
 */
class LoadResultLambda(
    private val loader: CatalogLoader,
    private val completion: (Result<List<String>>) -> Unit,
) : (List<Issue>?, Throwable?) -> Unit {
    override fun invoke(channels: List<Issue>?, error: Throwable?) {
        if (error != null || channels == null) {
            completion(Result.Error(loader.errorMessage(), true))
        } else {
            completion(Result.Success(channels.mapNotNull { it.cid }, false))
        }
    }
}

// Stands for OkHttp's RequestBody (okhttp3.RequestBody), with its companion's toRequestBody.
package ky

import okhttp3.MediaType
import okhttp3.RequestBody.Companion.toRequestBody as okToRequestBody

abstract class RequestBody : okhttp3.RequestBody() {
    companion object {
        fun String.toRequestBody(contentType: MediaType? = null): okhttp3.RequestBody = okToRequestBody(contentType)
    }
}

package app.extensions

import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.BaseRequestOptions
import com.bumptech.glide.request.target.Target

// Glide's RequestBuilder members under the library's short names (see the hidden l_2), for
// builders made by the real RequestManager.

/** apply */
fun <T> RequestBuilder<T>.I_2(options: BaseRequestOptions<*>): RequestBuilder<T> = apply(options)

/** preload */
fun <T> RequestBuilder<T>.U(): Target<T> = preload()

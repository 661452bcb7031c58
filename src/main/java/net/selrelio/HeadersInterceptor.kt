/*
 * Rebuilds each outgoing request and passes header names and values through the builder's a call.
 * These are JSON accept and content types, an Accept-Language built from the default locale, and
 * the cached user agent. The built request's headers are logged before it goes on down the chain.
 */
package net.selrelio

import app.startup.Cache
import com.evsanor.pressreader.android.core.net.RestRequest
import java.util.Locale
import logging.Logger
import okhttp3.Interceptor
import okhttp3.Response

class HeadersInterceptor(private val generalInfo: Cache) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        builder.a("Accept", "application/json, text/javascript, */*; q=0.01")
        builder.a("Accept-Language", RestRequest.getAcceptLanguage(Locale.getDefault()))
        builder.a("Content-Type", "application/json")
        builder.a("User-Agent", generalInfo.userAgent)
        val request = builder.build()
        Logger.i("headers\n" + request.headers)
        return chain.proceed(request)
    }
}

package app.storage

import android.content.Context
import app.startup.Cache
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.Cache as HttpCache
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.io.File
import java.lang.reflect.Type

/**
 * Creates the app's HTTP API interfaces over one client that caches responses on disk, sends the
 * app's user agent and reads and writes JSON with [gson].
 */
class CacheStore(val context: Context, val gson: Gson, val cache: Cache) : Storage {

    val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .cache(HttpCache(File(context.cacheDir, "http"), CACHE_SIZE))
            .addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().header("User-Agent", cache.userAgent).build())
            }
            .build()
    }

    val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(client)
            .addConverterFactory(GsonConverterFactory(gson))
            .build()
    }

    override fun <T> create(service: Class<T>): T = retrofit.create(service)

    /**
     * Reads response bodies and writes request bodies as JSON.
     */
    class GsonConverterFactory(private val gson: Gson) : Converter.Factory() {
        override fun responseBodyConverter(
            type: Type,
            annotations: Array<out Annotation>,
            retrofit: Retrofit
        ): Converter<ResponseBody, *> {
            val adapter = gson.getAdapter(TypeToken.get(type))
            return Converter<ResponseBody, Any?> { body -> body.use { adapter.fromJson(it.charStream()) } }
        }

        override fun requestBodyConverter(
            type: Type,
            parameterAnnotations: Array<out Annotation>,
            methodAnnotations: Array<out Annotation>,
            retrofit: Retrofit
        ): Converter<*, RequestBody> {
            val adapter = gson.getAdapter(TypeToken.get(type)) as com.google.gson.TypeAdapter<Any?>
            return Converter<Any?, RequestBody> { value ->
                adapter.toJson(value).toRequestBody(JSON)
            }
        }
    }

    companion object {
        const val CACHE_SIZE = 10L * 1024 * 1024

        /**
         * Every call of these APIs names its full address, so the base only has to be valid.
         */
        const val BASE_URL = "http://localhost/"

        val JSON = "application/json; charset=UTF-8".toMediaType()
    }
}

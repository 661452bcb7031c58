package json

import com.google.gson.Gson

/**
 * The shared Gson instance used to parse server responses.
 */
object GsonHolder {
    @JvmField
    val gson: Gson = Gson()
}

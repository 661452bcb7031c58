package serialization

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * The Gson instance that stores the app's objects as JSON (such as the data of library books).
 */
object JsonSerializer {
    @JvmField
    val gson: Gson = GsonBuilder().create()
}

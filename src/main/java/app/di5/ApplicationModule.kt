package app.di5

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/** The app-wide module: the one [Gson] that the network client and the preference store share. */
class ApplicationModule {
    /** Lenient parsing, as the app's other Gson provider: unquoted names and single-quoted strings are read. */
    fun provideGson(): Gson = GsonBuilder().setLenient().create()
}

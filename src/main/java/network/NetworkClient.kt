package network

import android.content.Context
import com.google.gson.Gson

/** The client that catalog requests go through, with the app's shared [Gson]. */
class NetworkClient(
    val context: Context,
    val gson: Gson
)

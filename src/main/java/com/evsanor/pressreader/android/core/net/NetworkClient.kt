package com.evsanor.pressreader.android.core.net

/** The client that sends reading statistics: the [ArticlesApi] under the name the statistics factory takes. */
open class NetworkClient : ArticlesApi()

package net.selrelio

import okhttp3.Request

/** Hidden name of OkHttp's `Request.Builder.header`: sets the header [name] to [value]. */
internal fun Request.Builder.a(name: String, value: String): Request.Builder = header(name, value)

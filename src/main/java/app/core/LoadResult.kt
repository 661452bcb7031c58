package app.core

typealias LoadResult = Result<*>

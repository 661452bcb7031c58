package resource

typealias Resource<T> = app.core.Result<T>

/** The data that the result carries: the loaded value on success, whatever came along otherwise. */
fun <T> Resource<T>.payload(): T? = data

package resource

typealias Resource<T> = app.core.Result<T>

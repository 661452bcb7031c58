package app.core

typealias Resource<T> = Result<T>

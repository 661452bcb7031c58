/*
 * Success variant of ErrorBase that carries data and prints as "Success(data=…)".
 */
package app.core

data class SuccessResult<T>(val data: T) : ErrorBase() {
    override fun toString(): String = "Success(data=$data)"
}

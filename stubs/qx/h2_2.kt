// Stands for kotlinx.coroutines' ThreadLocalEventLoop (internal): a = the current thread's event
// loop, a() = that loop, made when there is none.
package qx

object h2_2 {
    @JvmField
    val a = ThreadLocal<x0_2?>()

    @JvmStatic
    fun a(): x0_2 = a.get() ?: x0_2(Thread.currentThread()).also { a.set(it) }
}

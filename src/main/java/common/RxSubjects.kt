package common

/** Makes the subjects that hold a value for late subscribers. */
object RxSubjects {

    /** A new subject with no value yet; [name] says what it holds, for reading the code. */
    @JvmStatic
    fun <T> newBehaviorSubject(@Suppress("UNUSED_PARAMETER") name: String): gu.a_2<T> = gu.a_2()
}

// Stands for Kotlin's sequence builder (kotlin.sequences.sequence { }): a Sequence run by an nx.i_2.
package nx

import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

class k_2(private val block: suspend i_2<Any?>.() -> Unit) : Sequence<Any?> {
    override fun iterator(): Iterator<Any?> =
        i_2<Any?>().apply { d = block.createCoroutineUnintercepted(this, this) }
}

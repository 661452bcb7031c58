package viewflow

/** One block of a flow list and how many grid columns it spans. */
open class ViewFlowBlock(@JvmField val block: Any?) {
    private var span = 1

    fun setSpan(span: Int) {
        this.span = span
    }

    fun getSpan(): Int = span
}

package app.ixdadex

import app.databinding.IxdaDexBinding

class PagerAdapterGetter(
    val owner: IxdaDexBinding
) : Function0<Any?> {
    /**
     * Evaluated on each call, returning the adapter the binding holds at that moment.
     */
    public override fun invoke(): Any = owner.content.pagerAdapter
}

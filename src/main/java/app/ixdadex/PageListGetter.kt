package app.ixdadex

import app.databinding.IxdaDexBinding

class PageListGetter(
    val owner: IxdaDexBinding
) : Function0<Any?> {
    /**
     * Returns the binding's page list as it stands when called, not when constructed.
     */
    public override fun invoke(): Any = owner.content.pageList
}

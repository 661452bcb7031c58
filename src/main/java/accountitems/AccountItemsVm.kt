package accountitems

/**
 * Hands out the account list pieces: id 0 gives the list mapper, any other id the item mapper.
 */
class AccountItemsVm(
    private val itemMappers: ct.d_2<AccountItemPmMapper>,
    private val id: Int
) : ct.d_2<Any> {

    override fun get(): Any =
        when (id) {
            0 -> AccountListMapper(itemMappers.get())
            else -> itemMappers.get()
        }
}

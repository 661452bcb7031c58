package app.di3

class BookLoadMapper(private val syncer: BookLibrarySync) : (String) -> Any {

    override fun invoke(bookId: String): Any {
        // A lookup that fails for one id becomes Book(null) rather than failing the whole load.
        val single = syncer.booksRepository.findPublication(bookId)
        return wt.u_2(single, EmptyCollectionOnError)
    }
}

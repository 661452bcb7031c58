/*
 * Builds REST requests against the service manager's current service, using an access token peeked
 * from the book catalog resource queue. Each request goes to r_2 together with a mapper that turns
 * the JSON answer into a book or a paged result. The search methods check for a current service
 * first and return s_2.i(BookPagedResult(null)) when there is none. Otherwise they post a JSON
 * body written by the null-serializing gson field. The answer is parsed by parseBookSearchResult.
 */
package app.books

import app.book.Book
import app.book.BookPagedResult
import app.booksearch.BookSearchRequestDto
import app.booksearch.CategoryDto
import app.booksearch.FeedCategory
import app.booksearch.SearchContinuationDto
import app.booksearch.ServiceSortParams
import app.booksearch.SortParams
import app.booksearch.SortingDto
import app.bookservices.BooksServices
import app.catalog.loaders.ServiceTokenProvider
import app.resources.ResourceDownloader
import app.functions.FunctionAdapter as BackHandler
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.evsanor.pressreader.android.core.ServiceManager
import com.evsanor.pressreader.android.core.net.RestRequest
import json.GsonHolder
import jt.s_2
import ku.b0_2
import wt.r_2

class BooksRepository(
    val serviceManager: ServiceManager,
    val booksServices: BooksServices,
    onlineServicesAccessTokenProvider: ServiceTokenProvider
) {

    /**
     * serializeNulls makes every DTO field appear in request bodies, so unset search filters are
     * sent as explicit JSON nulls instead of being omitted.
     */
    val gson = GsonBuilder().serializeNulls().create()

    /**
     * Any non-object answer, such as an array, a primitive or JSON null, yields
     * BookPagedResult(null) instead of being handed to Gson.
     */
    private fun parseBookSearchResult(input: JsonElement): BookPagedResult = if(input.isJsonObject) GsonHolder.gson.fromJson(input,BookPagedResult::class.java) else BookPagedResult(null)

    /**
     * Issues a GET to v1/books/{id}; the lambda given to DialogCancelListener parses an object
     * answer into a Book and returns null for anything else.
     */
    fun getBook(id:String) = r_2(
        RestRequest(serviceManager.getCurrentService(), getAccessToken(), "v1/books/$id").get(),
        DialogCancelListener { result -> if(result.isJsonObject) GsonHolder.gson.fromJson(result,Book::class.java) else null }
    )

    /** The book with this id, as [getBook] loads it (an answer without a book fails the load). */
    @Suppress("UNCHECKED_CAST")
    fun loadBook(id: String): s_2<Book> = getBook(id) as s_2<Book>

    /**
     * Posts the continuation token and page count to v1/books/search/continue and parses the reply
     * with the same parser that searchBooks uses.
     */
    fun searchBooksContinuation(pagesCount:Int,continuationToken:String): s_2<BookPagedResult> {
        return if(serviceManager.getCurrentService() == null) s_2.i(
            BookPagedResult(null)
        )
        else r_2(RestRequest(serviceManager.getCurrentService(),getAccessToken(),"v1/books/search/continue")
            .apply { body = gson.toJson(SearchContinuationDto(continuationToken,pagesCount)) }
            .post(), AdBlockViewHolder(this::parseBookSearchResult))
    }


    /**
     * Every filter defaults to null and is therefore sent as JSON null; feedCategories defaults to
     * an empty list and is sent as [].
     */
    fun searchBooks(
        pagesCount:Int,
        searchQuery:String? = null,
        services: List<Int>? = null,
        languages: List<Int>? = null,
        collections: List<Int>? = null,
        authors:List<String>? = null,
        categories: List<Pair<Int,String>>? = null,
        feedCategories:List<FeedCategory> = listOf()
    ): s_2<BookPagedResult> {
        return if(serviceManager.getCurrentService() == null) s_2.i(
            BookPagedResult(null)
        )
        else {
         r_2(RestRequest(serviceManager.getCurrentService(),getAccessToken(),"v1/books/search")
            .apply { body = gson.toJson(BookSearchRequestDto(
                searchQuery,
                authors,
                services,
                languages,
                categories?.map { CategoryDto(it.first, it.second) },
                pagesCount,
                feedCategories,
                SortingDto(
                    SortParams("alpha"),
                    ServiceSortParams("alpha", services?.let { b0_2.I(it) })
                ),
                    collections
            )) }
            .post(), BackHandler(0, this::parseBookSearchResult))
        }
    }


    companion object {
        /**
         * Falls back to an empty string when the queue head is null, so every request receives a
         * non-null token argument.
         */
        fun getAccessToken(): String {
            return ResourceDownloader.bookCatalogResource.peekQueueHead() ?: ""
        }
    }
}

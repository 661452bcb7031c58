/*
 * Stores a callback's URL as the view model's base URL; a null URL throws.
 */
package app.mylibrary

internal class BaseUrlSetter(private val viewModel: IssueViewModel) : (String?) -> Unit {
    override fun invoke(url: String?) {
        viewModel.baseUrl = url!!
    }
}

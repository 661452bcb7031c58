/*
 * Keeps only the license from the open details and sets the message to null.
 */
package app.library2

object ToAccessMapper : (BookOpener.OpenBookDetails) -> BookOpener.LicenseeWithMessage {
    override fun invoke(state: BookOpener.OpenBookDetails): BookOpener.LicenseeWithMessage =
        BookOpener.LicenseeWithMessage(state.licenseWithMessage.license, null)
}

/*
 * Ignores its input and returns a new LicenseeWithMessage with the stored license and a null
 * message.
 */
package app.library2

import app.book.BookLicense

// Tranform the license into book details
class IssueToDetailsMapper(val issueMapper: BookLicense) :
    (BookOpener.LicenseeWithMessage) -> BookOpener.LicenseeWithMessage {
    override operator fun invoke(it: BookOpener.LicenseeWithMessage) = BookOpener.LicenseeWithMessage(issueMapper, null)
}

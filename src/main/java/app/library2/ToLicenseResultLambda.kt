/*
 * Wraps a license into LicenseeWithMessage with no renewal message.
 */
package app.library2

import app.book.BookLicense

val toLicenseResultLambda: (BookLicense) -> BookOpener.LicenseeWithMessage = { BookOpener.LicenseeWithMessage(license = it, bookRenewLicenseMessage = null) }

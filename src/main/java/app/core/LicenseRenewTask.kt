/*
 * Renews an issue's download license synchronously on the calling thread. It sends a
 * renew-download-license XML request with the issue's CID and date to the issue's service, then
 * copies the expiration and restriction values from the reply onto the issue. The issue is saved
 * and returned.
 */
package app.core

import app.catalog.loaders.XmlRequest
import app.di4.PressReaderApp
import app.library3.Issue
import app.library3.IssueRepository
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.Callable

class LicenseRenewTask(val item: Issue) : Callable<Issue?> {
    override fun call(): Issue {
        val myLibraryItem = item
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        sdf.timeZone = TimeZone.getTimeZone("UTC")

        val request = XmlRequest("renew-download-license", true)
        val df = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        request.body = "<CID>${myLibraryItem.cid}</CID><issueDate>${myLibraryItem.issueDate?.let { df.format(it) } ?: ""}</issueDate>"
        val service = PressReaderApp.getInstance().serviceManager.getService(myLibraryItem.serviceName)
        request.execute(service, null)
        val document = request.document
        // The expiration is parsed in UTC as a timestamp with milliseconds and a literal Z.
        myLibraryItem.expirationDate = sdf.parse(document.getElement("expiration-date").text)

        document.getElement("max-screenshot").text.toIntOrNull()?.let {
            // The restriction inverts the server value: 3 gives 0 and 0 gives 1. Non-numeric text
            // leaves the field unchanged.
            myLibraryItem.screenshotRestriction = if (it > 0) 0 else 1
        }
        document.getElement("TTS-enable").text.toIntOrNull()?.let {
            myLibraryItem.ttsRestriction = if (it > 0) 0 else 1
        }

        IssueRepository.save(myLibraryItem)

        return myLibraryItem
    }
}

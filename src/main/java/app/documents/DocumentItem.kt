package app.documents

import app.library3.Issue
import com.evsanor.pressreader.android.core.catalog.PublicationType

/**
 * A featured document kept in the library. Its description is kept as JSON in
 * additional_raw_data.
 */
class DocumentItem(rawData: String?) : Issue() {
    init {
        type = PublicationType.Document
        additionalRawData = rawData
    }
}

package radio.model

import com.evsanor.pressreader.android.core.Service

/**
 * A request to make an issue readable before the radio plays its article: the service the issue
 * is read through and the date code (year then date code).
 */
data class ReadingAction(val service: Service, val dateCode: String)

package periods

import org.joda.time.format.ISOPeriodFormat
import org.joda.time.format.PeriodFormatter

/** Formats of the periods the store sends, such as a billing period "P1M" or a trial "P7D". */
object PeriodFormats {

    /** ISO 8601 periods, e.g. "P1Y", "P3M", "P1W". */
    fun formatter(): PeriodFormatter = ISOPeriodFormat.standard()
}

package util

object DateFormats {

    /**
     * The amount in a price text such as "4.99", "$4.99" or "4,99 €": currency signs and spaces
     * are dropped and a decimal comma is read as a point. Throws NumberFormatException when no
     * number is left.
     */
    @JvmStatic
    fun parsePrice(price: String?): Float {
        var digits = (price ?: "").filter { it.isDigit() || it == '.' || it == ',' }
        val lastComma = digits.lastIndexOf(',')
        val lastPoint = digits.lastIndexOf('.')
        digits = if (lastComma > lastPoint && (lastPoint >= 0 || digits.length - lastComma != 4)) {
            // "1.234,56" or "4,99": the comma is the decimal mark
            digits.replace(".", "").replace(',', '.')
        } else {
            // "1,234.56", "1,234" or "4.99": commas group thousands
            digits.replace(",", "")
        }
        return digits.toFloat()
    }
}

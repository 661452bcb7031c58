package featured.model

/** A file of a featured document (a page image or the PDF), with its MIME type and address. */
class FeaturedFile(val mimeType: String?, val url: String?)

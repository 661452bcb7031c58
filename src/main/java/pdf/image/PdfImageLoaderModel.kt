/*
 * Glide model pairing an image entry with its document controller.
 */
package pdf.image

import app.article.Article2
import document.FeedViewListener

class PdfImageLoaderModel(val pdfDocumentController: FeedViewListener, val image: Article2)

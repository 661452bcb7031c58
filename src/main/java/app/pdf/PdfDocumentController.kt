package app.pdf

typealias PdfDocumentController = pdf.FeedViewListener

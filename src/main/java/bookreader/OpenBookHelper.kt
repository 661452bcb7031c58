package bookreader

typealias OpenBookHelper = app.library2.BookOpener

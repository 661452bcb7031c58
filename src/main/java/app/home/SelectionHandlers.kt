package app.home

/** Opens the RSS channel picked in the channels picker ("channels" result). */
typealias PublicationSelectionHandler = SelectedCidResultListener

/** Opens the bookmark collection picked in the collections picker ("collections" result). */
typealias CollectionSelectionHandler = CollectionResultListener

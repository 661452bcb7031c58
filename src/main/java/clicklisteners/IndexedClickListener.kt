package clicklisteners

typealias IndexedClickListener = app.ui.main.MainClickListener

package downloads

typealias DownloadManager = app.download.DownloadManager

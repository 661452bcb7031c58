package app.issuebundles

import app.core.DownloadManager
import app.library3.MyLibraryItemDownloader

/** Downloads a [BundleIssue]: its content comes down the same way as a single issue's. */
class BundleIssueDownloader(bundle: BundleIssue, downloadManager: DownloadManager) :
    MyLibraryItemDownloader(bundle, downloadManager)

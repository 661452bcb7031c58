package app.issuebundles

import app.library3.Issue

/**
 * A library item that is a bundle of issues sold and downloaded as one; the download manager
 * gives it a [BundleIssueDownloader].
 */
open class BundleIssue : Issue()

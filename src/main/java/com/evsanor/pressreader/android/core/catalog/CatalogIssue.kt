package com.evsanor.pressreader.android.core.catalog

typealias CatalogIssue = Issue

package com.evsanor.pressreader.android.core.catalog

typealias CatalogItem = Issue

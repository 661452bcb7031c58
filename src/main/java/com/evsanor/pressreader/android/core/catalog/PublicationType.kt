package com.evsanor.pressreader.android.core.catalog

typealias PublicationType = Publication.PublicationType

package com.evsanor.pressreader.android.publications.adapter

/** The Glide target that hands an interest's loaded image to its callback. */
typealias InterestImageTarget = BitmapCallbackTarget

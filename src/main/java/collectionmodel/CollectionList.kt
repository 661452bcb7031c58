package collectionmodel

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection

/** The user's bookmark collections, in the order the server lists them. */
class CollectionList(collections: kotlin.collections.Collection<Collection> = emptyList()) :
    ArrayList<Collection>(collections)

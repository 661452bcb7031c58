/*
 * Carries the full List<Publication2> type so Gson can deserialize publication lists.
 */
package app.catalog3

import com.google.gson.reflect.TypeToken

class PublicationListToken : TypeToken<List<ServiceCatalog.Publication2>>()

/*
 * Retrofit GET endpoints that take their full address per call through @Url and add the access
 * token as the accessToken query parameter.
 */
package api.auth

import app.dalravan.DalraVanConfiguration
import app.dalravan.NotificationTitles
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface AccessTokenApi {
    @GET
    suspend fun fetchIssuesPage(@Url url: String, @Query("accessToken") accessToken: String): Response<NotificationTitles>

    @GET
    suspend fun fetchBookList(@Url url: String, @Query("accessToken") accessToken: String): Response<DalraVanConfiguration>
}

/*
 * Retrofit call for a list of pins restricted to their id, image and counts fields, with a limit
 * and a cursor query for paging.
 */
package p1.p2.p3.model.service;

import p1.p2.p3.model.giphyapi.response.PinsResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PinteresetAPIService {

    @GET("?fields=id,image,counts")
    Call<PinsResponse> getPins(@Query("access_token") String access_token, @Query("limit") int limit, @Query("cursor") String cursor);
}

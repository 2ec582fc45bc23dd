/*
 * Retrofit call that fetches one pin's id, image and counts with only an access token, parsed as
 * PinOneResponse.
 */
package p1.p2.p3.model.service;

import p1.p2.p3.model.giphyapi.response.PinOneResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PinteresetFavouriteAPIService {

    @GET("?fields=id,image,counts")
    Call<PinOneResponse> getPins(@Query("access_token") String access_token);
}

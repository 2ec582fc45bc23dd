/*
 * Retrofit interface for the trending and search endpoints, with paths resolved against the base
 * URL of the Retrofit instance. Every call passes the key as api_key and asks for JSON. Trending
 * fixes the rating to pg and search fixes it to r. The longer overloads add limit and offset for
 * paging.
 */
package p1.p2.p3.model.service;

import p1.p2.p3.model.giphyapi.response.SearchResponse;
import p1.p2.p3.model.giphyapi.response.TrendingResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GiphyAPIService {

    @GET("trending?fmt=json&rating=pg")
    Call<TrendingResponse> getTrending(@Query("api_key") String api_key);

    @GET("trending?fmt=json&rating=pg")
    Call<TrendingResponse> getTrending(@Query("api_key") String api_key, @Query("limit") int count, @Query("offset") int offset);

    @GET("search?fmt=json&rating=r")
    Call<SearchResponse> searchRequest(@Query("q") String query, @Query("api_key") String api_key);

    @GET("search?fmt=json&rating=r")
    Call<SearchResponse> searchRequest(@Query("q") String query, @Query("api_key") String api_key,
                                       @Query("limit") int count, @Query("offset") int offset);
}

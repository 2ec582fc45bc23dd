/*
 * Gson maps a trending answer's data array into Gif objects, so getData returns them in the
 * answer's order.
 */
package p1.p2.p3.model.giphyapi.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import p1.p2.p3.model.giphyapi.Gif;

public class TrendingResponse {

    @SerializedName("data")
    @Expose
    private List<Gif> data;

    public List<Gif> getData() {
        return data;
    }
}

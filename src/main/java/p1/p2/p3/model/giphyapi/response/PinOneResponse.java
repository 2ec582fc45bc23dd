/*
 * Gson envelope for a one-pin reply, where the JSON "data" object maps to Pins.
 */
package p1.p2.p3.model.giphyapi.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import p1.p2.p3.model.giphyapi.Pins;

public class PinOneResponse {

    @SerializedName("data")
    @Expose
    private Pins data = new Pins();

    public Pins getData() {
        return data;
    }

    public void setData(Pins data) {
        this.data = data;
    }
}

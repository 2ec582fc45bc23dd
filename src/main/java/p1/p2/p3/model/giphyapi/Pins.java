/*
 * Gson model for one pin record built from its "id", "image" and "counts" keys. Those are the same
 * three fields that both Pintereset services name in their fields query, and PinOneResponse
 * carries one of these as its data payload.
 */
package p1.p2.p3.model.giphyapi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public  class Pins {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("image")
    @Expose
    private ImagePin image;

    @SerializedName("counts")
    @Expose
    private Counts counts;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ImagePin getImage() {
        return image;
    }

    public void setImage(ImagePin image) {
        this.image = image;
    }

    public Counts getCounts() {
        return counts;
    }

    public void setCounts(Counts counts) {
        this.counts = counts;
    }
}

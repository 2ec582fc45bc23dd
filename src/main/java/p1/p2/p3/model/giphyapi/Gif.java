/*
 * Gson fills id and images from a GIF's JSON by their serialized names, and the getters return
 * them as they are, null where a key is absent.
 */
package p1.p2.p3.model.giphyapi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One GIF of a trending or search response: its id and its "images", whose "original" ImagePin maps.
 */
public class Gif {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("images")
    @Expose
    private ImagePin images;

    public String getId() {
        return id;
    }

    public ImagePin getImages() {
        return images;
    }
}

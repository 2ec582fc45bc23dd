/*
 * Gson model for a pin's image object that holds only its "original" entry as an OriginalPin; Pins
 * nests it.
 */
package p1.p2.p3.model.giphyapi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ImagePin {

    @SerializedName("original")
    @Expose
    private OriginalPin original;

    public OriginalPin getOriginal() {
        return original;
    }

    public void setOriginal(OriginalPin original) {
        this.original = original;
    }
}

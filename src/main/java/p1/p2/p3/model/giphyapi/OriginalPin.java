/*
 * Gson sets url from the JSON key of that name, and getUrl returns it, null when the key is
 * absent.
 */
package p1.p2.p3.model.giphyapi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "url" of an image's original size.
 */
public class OriginalPin {

    @SerializedName("url")
    @Expose
    private String url;

    public String getUrl() {
        return url;
    }
}

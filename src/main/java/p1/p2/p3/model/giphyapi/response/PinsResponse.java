/*
 * Gson maps the data list of pins and the page object. MainActivity appends the data and passes
 * the cursor back on its next call, and a null cursor ends the paging.
 */
package p1.p2.p3.model.giphyapi.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import p1.p2.p3.model.giphyapi.Pins;

/**
 * A page of pins; its "page" holds the cursor of the next page, null on the last one.
 */
public class PinsResponse {

    @SerializedName("data")
    @Expose
    private List<Pins> data;

    @SerializedName("page")
    @Expose
    private Page page;

    public List<Pins> getData() {
        return data;
    }

    public Page getPage() {
        return page;
    }

    /**
     * Only the cursor is mapped, and it is sent as the cursor argument of the next request.
     */
    public static class Page {

        @SerializedName("cursor")
        @Expose
        private String cursor;

        public String getCursor() {
            return cursor;
        }
    }
}

package p1.p2.p3.model.giphyapi;

/**
 * A pin's "counts" object; nothing reads a count, so no field is mapped.
 */
public class Counts {
}

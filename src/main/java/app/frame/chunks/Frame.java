/*
 * Base frame type carrying only an integer tag fixed at construction.
 */
package app.frame.chunks;

public class Frame {
    public final int tag;

    public Frame(int tag) {
        this.tag = tag;
    }
}

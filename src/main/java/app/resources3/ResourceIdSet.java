/*
 * Abstract holder of three int constants, read statically without an instance.
 */
package app.resources3;

public abstract class ResourceIdSet {

    public static final int idFirst  = 2131886084;
    public static final int idSecond = 2131886107;
    public static final int idThird  = 2131886108;
}

package ir.tapsell.plus;

/**
 * How an exception was caught: the mechanism's type and whether it was handled.
 */
public final class ExceptionMechanism {
    @SerializedKey("type")
    public String type;

    @SerializedKey("handled")
    public Boolean handled;
}

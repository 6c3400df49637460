package ir.tapsell.plus;

/**
 * An exception that includes a stacktrace.
 */
public class ExceptionDetails {

    /**
     * The exception type.
     */
    @SerializedKey("type")
    private String type;

    /**
     * The exception message.
     */
    @SerializedKey("value")
    private String value;

    /**
     * The optional module information.
     */
    @SerializedKey("module")
    private String module;

    /**
     * The optional thread id.
     */
    @SerializedKey("thread_id")
    private String threadId;

    /**
     * The stack trace.
     */
    @SerializedKey("stacktrace")
    private StackTrace stacktrace;

    /**
     * The exception mechanism.
     */
    @SerializedKey("mechanism")
    private ExceptionMechanism mechanism;

    /**
     * This constructor always leaves module and threadId null, and it never sets mechanism. Only
     * type, value and stacktrace are copied from the parts.
     */
    public ExceptionDetails(ExceptionParts exception) {

        this.type = (String) exception.type;
        this.value = (String) exception.value;
        this.module = null;
        this.threadId = null;
        this.stacktrace = (StackTrace) exception.stackTrace;
    }

}

/*
 * Builds on a01 through its dynamicMethod: the constructor keeps the default instance and also
 * keeps the new instance it makes from it.
 */
package ir.tapsell.plus;

/**
 * Builder of a01: the default instance and the new instance being built.
 */
public final class MessageBuilder {
    public final a01 defaultInstance;
    public final a01 instance;

    public MessageBuilder(a01 defaultInstance) {
        this.defaultInstance = defaultInstance;
        // Method 4 makes a new instance.
        this.instance = (a01) defaultInstance.dynamicMethod(4);
    }
}

/*
 * Implemented by the host; PlatformPlugin holds it as its delegate.
 */
package ir.tapsell.plus;

/** The host's say in navigation: the activity may take a pop and learns who handles back. */
public interface PlatformPluginDelegate {
    /** True when the host handled the pop itself. */
    boolean popSystemNavigator();

    void setFrameworkHandlesBack(boolean frameworkHandlesBack);
}

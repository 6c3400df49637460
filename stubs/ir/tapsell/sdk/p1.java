// Stand-in for the Tapsell SDK's p1: a callback with no arguments, such as an ad's close.
package ir.tapsell.sdk;

public interface p1 {
    void a();
}

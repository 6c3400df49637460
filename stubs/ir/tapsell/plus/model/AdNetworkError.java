// Stand-in for the Tapsell Plus SDK's AdNetworkError: why a network failed to initialise.
package ir.tapsell.plus.model;

public final class AdNetworkError {
    private final String errorMessage;

    public AdNetworkError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}

// Stand-in for the Tapsell Plus SDK's TapsellPlusErrorModel: an ad error; its text is its message.
package ir.tapsell.plus.model;

public final class TapsellPlusErrorModel {
    private final String message;

    public TapsellPlusErrorModel(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}

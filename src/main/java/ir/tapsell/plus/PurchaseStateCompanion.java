package ir.tapsell.plus;

/** PurchaseState's companion: looks a state up by its raw code. */
public final class PurchaseStateCompanion {
    /** The state whose raw code is raw, or null for an unknown code. */
    public final PurchaseState ofRaw(int raw) {
        for (PurchaseState state : PurchaseState.values()) {
            if (state.getRaw() == raw) {
                return state;
            }
        }
        return null;
    }
}

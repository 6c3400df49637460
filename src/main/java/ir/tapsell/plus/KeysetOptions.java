/*
 * A plain carrier of four untyped settings that readers cast before use.
 */
package ir.tapsell.plus;

/**
 * Options of a preferences-backed keyset manager: the context, the keyset's name, the preferences
 * file (null for the default one) and the holder of the keyset reader.
 */
public final class KeysetOptions {
    /**
     * The fields are public and not final, so they can be replaced after construction.
     */
    public Object context;
    public Object keysetName;
    public Object prefFileName;
    public Object holder;

    public KeysetOptions(Object context, Object keysetName, Object prefFileName, Object holder) {
        this.context = context;
        this.keysetName = keysetName;
        this.prefFileName = prefFileName;
        this.holder = holder;
    }
}

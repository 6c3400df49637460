/*
 * Lists three composition modes; the two texture modes differ only in their fallback.
 */
package ir.tapsell.plus;

/** How a platform view is composed with Flutter's frames. */
public enum ViewDisplayMode {
    HYBRID_ONLY,
    TEXTURE_WITH_HYBRID_FALLBACK,
    TEXTURE_WITH_VIRTUAL_FALLBACK
}

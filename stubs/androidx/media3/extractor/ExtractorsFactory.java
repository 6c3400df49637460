// Stand-in for media3's ExtractorsFactory: a source of extractors.
package androidx.media3.extractor;

public interface ExtractorsFactory {
}

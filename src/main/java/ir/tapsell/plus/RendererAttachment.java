package ir.tapsell.plus;

import io.flutter.embedding.engine.renderer.e;

/**
 * A render surface that the engine's renderer draws to.
 */
public interface RendererAttachment {
    void attachRenderer(e renderer);

    void detachRenderer();
}

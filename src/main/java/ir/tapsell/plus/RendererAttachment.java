/*
 * Lets a surface be bound to a FlutterRenderer and unbound from it.
 */
package ir.tapsell.plus;

import io.flutter.embedding.engine.renderer.FlutterRenderer;

/**
 * A render surface that the engine's renderer draws to.
 */
public interface RendererAttachment {
    void attachRenderer(FlutterRenderer renderer);

    void detachRenderer();
}

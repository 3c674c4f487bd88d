package app.cast;

import bridge.JsBridge;

/**
 * Declares nothing beyond JsBridge. CastPlayer's dispose() override comes through this type.
 */
public interface CastPlayerInterface extends JsBridge {
}

/*
 * Makes a Renderer from a spec and binds a renderer to a target, reporting through a callback.
 */
package bindings;

import components.RenderTarget;
import components.RendererSpec;

import functions.ResultCallback;

import rendering.Renderer;

public interface RendererBinder {
    Renderer createRenderer(RendererSpec spec);

    void bind(Renderer renderer, RenderTarget target, ResultCallback callback);
}

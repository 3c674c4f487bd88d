package app.playback;

import android.view.Surface;

import app.render.VideoRenderer;

import player.events.PlayerApi;

/**
 * Attaches the VR renderer's new surface to the player (called by app/render/VideoRenderer).
 */
public final class SurfaceBinder {
    public static void bindSurface(PlayerApi player, VideoRenderer renderer, Surface surface) {
        player.getAdConfig().setVrRenderer(renderer);
        player.setVideoSurface(surface);
    }
}

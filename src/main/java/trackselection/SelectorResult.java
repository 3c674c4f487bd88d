/*
 * Holds the outcome of one track selection: a renderer and a TrackSelection per renderer index,
 * plus the TracksInfo summary and the TweaksConfig mapping they came from.
 */
package trackselection;

import core.CoreUtils;

import java.util.Objects;

import mapping.TweaksConfig;

import media.TracksInfo;

import renderer.Renderer;

public final class SelectorResult {
   public final int rendererCount;
   public final Renderer[] renderers;
   public final TracksInfo configurations;
   public final TweaksConfig trackInfo;
   public final TrackSelection[] selections;

   public SelectorResult(
      Renderer[] renderers, TrackSelection[] selections, TracksInfo configurations, TweaksConfig trackInfo
   ) {
      // The renderer and selection arrays must be the same length. The selections array is cloned,
      // so later writes to the caller's array do not show here, while renderers is kept as given.
      CoreUtils.checkArgument(renderers.length == selections.length);
      this.renderers = renderers;
      this.selections = (TrackSelection[]) selections.clone();
      this.configurations = configurations;
      this.trackInfo = trackInfo;
      this.rendererCount = renderers.length;
   }

   /**
    * Compares one renderer slot with equals; two null entries count as equivalent, and the index
    * must be valid in both results.
    */
   public final boolean isEquivalentTo(SelectorResult other, int index) {
      if (other == null) {
         return false;
      } else {
         boolean equivalent;
         if (Objects.equals(this.renderers[index], other.renderers[index])
            && Objects.equals(this.selections[index], other.selections[index])) {
            equivalent = true;
         } else {
            equivalent = false;
         }

         return equivalent;
      }
   }

   /**
    * A slot is enabled exactly when it holds a non-null renderer.
    */
   public final boolean isRendererEnabled(int index) {
      boolean enabled;
      if (this.renderers[index] != null) {
         enabled = true;
      } else {
         enabled = false;
      }

      return enabled;
   }
}

/*
 * Base class for track selectors. selectTracks maps every track group to the renderer best able to
 * play it, hands that mapping to the subclass's selectTracksInternal, and packages the result with
 * a per-group support and selection summary. Mapping asks each renderer's supportsFormat for every
 * track in a group and keeps the highest level, with an extra slot for groups that no renderer
 * takes. The summary lists mapped groups renderer by renderer, then unmapped groups with zero
 * support. release forwards to an optional Releasable.
 */
package trackselection;

import android.util.Pair;

import bandwidth.BandwidthMeter;

import collect.ImmutableList;
import collect.ImmutableListBuilder;
import collect.ImmutableListUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import mapping.TweaksConfig;

import media.AdContext;
import app.ui.screen.Flags;
import media.PlayerContext;
import media.SelectionParameters;
import media.TrackGroupInfo;
import media.TracksInfo;

import renderer.Renderer;
import renderer.RendererCapabilities;

import source.MediaPeriodInfo;
import source.StoreState;

import util.Util;

public abstract class TrackSelector {
   /**
    * Optional; release does nothing while it is null.
    */
   public Releasable releasable;
   public BandwidthMeter bandwidthMeter;
   public TweaksConfig mappedTrackInfo;

   public final void release() {
      Releasable releasable = this.releasable;
      if (releasable != null) {
         releasable.release();
      }
   }

   public final SelectorResult selectTracks(
      RendererCapabilities[] rendererCapabilities,
      StoreState trackGroups,
      MediaPeriodInfo mediaPeriodInfo,
      PlayerContext playerContext,
      Boolean flag
   ) {
      // The extra last slot collects the track groups that no renderer takes.
      int[] rendererTrackGroupCounts = new int[rendererCapabilities.length + 1];
      int slotCount = rendererCapabilities.length + 1;
      AdContext[][] rendererTrackGroups = new AdContext[slotCount][];
      int[][][] rendererFormatSupports = new int[rendererCapabilities.length + 1][][];

      // Every slot is sized for all groups, since one renderer can take them all; the arrays are
      // trimmed to the real counts further down.
      for (int slot = 0; slot < slotCount; slot++) {
         int groupCount = trackGroups.length;
         rendererTrackGroups[slot] = new AdContext[groupCount];
         rendererFormatSupports[slot] = new int[groupCount][];
      }

      int[] mixedMimeTypeSupports = new int[rendererCapabilities.length];

      // Read once per renderer; it later caps the adaptive value of groups whose tracks have
      // differing MIME types.
      for (int rendererIndex = 0; rendererIndex < rendererCapabilities.length; rendererIndex++) {
         mixedMimeTypeSupports[rendererIndex] = rendererCapabilities[rendererIndex].supportsMixedMimeTypeAdaptation();
      }

      for (int groupIndex = 0; groupIndex < trackGroups.length; groupIndex++) {
         AdContext group = trackGroups.get(groupIndex);
         // On a tie, groups of type 5 prefer a renderer that has no group yet.
         boolean preferUnassociatedRenderer = group.type == 5;
         // The search starts at the unmapped slot with level 0, and only a strictly higher level
         // or the tie rule replaces it. A group that every renderer rates 0 therefore stays
         // unmapped, and otherwise the first renderer with the top level wins. Example: renderers
         // A and B both rate a type 5 group at 3; A wins first, and B replaces it only if A
         // already holds a group and B does not.
         int bestRendererIndex = rendererCapabilities.length;
         boolean bestRendererIsUnassociated = true;
         int bestFormatSupportLevel = 0;
         Flags[] formats = group.formats;
         int trackCount = group.length;

         for (int rendererIndex = 0; rendererIndex < rendererCapabilities.length; rendererIndex++) {
            RendererCapabilities renderer = rendererCapabilities[rendererIndex];
            int formatSupportLevel = 0;

            for (int trackIndex = 0; trackIndex < trackCount; trackIndex++) {
               // The low three bits hold the format support level.
               formatSupportLevel = Math.max(formatSupportLevel, renderer.supportsFormat(formats[trackIndex]) & 7);
            }

            // Depends on the groups mapped so far, so the result for a tied group can change with
            // group order.
            boolean rendererIsUnassociated = rendererTrackGroupCounts[rendererIndex] == 0;

            if (formatSupportLevel > bestFormatSupportLevel
               || formatSupportLevel == bestFormatSupportLevel
                  && preferUnassociatedRenderer
                  && !bestRendererIsUnassociated
                  && rendererIsUnassociated) {
               bestRendererIsUnassociated = rendererIsUnassociated;
               bestFormatSupportLevel = formatSupportLevel;
               bestRendererIndex = rendererIndex;
            }
         }

         int[] formatSupport;
         // Unmapped groups get an all-zero support array.
         if (bestRendererIndex == rendererCapabilities.length) {
            formatSupport = new int[trackCount];
         } else {
            RendererCapabilities renderer = rendererCapabilities[bestRendererIndex];
            formatSupport = new int[trackCount];

            for (int trackIndex = 0; trackIndex < trackCount; trackIndex++) {
               formatSupport[trackIndex] = renderer.supportsFormat(formats[trackIndex]);
            }
         }

         // Appends the group to the chosen slot and increments that slot's count.
         int groupCount = rendererTrackGroupCounts[bestRendererIndex];
         rendererTrackGroups[bestRendererIndex][groupCount] = group;
         rendererFormatSupports[bestRendererIndex][groupCount] = formatSupport;
         rendererTrackGroupCounts[bestRendererIndex] = groupCount + 1;
      }

      StoreState[] rendererTrackGroupArrays = new StoreState[rendererCapabilities.length];
      String[] rendererNames = new String[rendererCapabilities.length];
      int[] rendererTrackTypes = new int[rendererCapabilities.length];

      // Trims each renderer's arrays to its group count and records its name and track type.
      for (int rendererIndex = 0; rendererIndex < rendererCapabilities.length; rendererIndex++) {
         int groupCount = rendererTrackGroupCounts[rendererIndex];
         rendererTrackGroupArrays[rendererIndex] =
            new StoreState((AdContext[]) Util.arrayCopyOf(groupCount, rendererTrackGroups[rendererIndex]));
         rendererFormatSupports[rendererIndex] = (int[][]) Util.arrayCopyOf(groupCount, rendererFormatSupports[rendererIndex]);
         rendererNames[rendererIndex] = rendererCapabilities[rendererIndex].getName();
         rendererTrackTypes[rendererIndex] = rendererCapabilities[rendererIndex].trackType;
      }

      int unmappedGroupCount = rendererTrackGroupCounts[rendererCapabilities.length];
      StoreState unmappedTrackGroups = new StoreState(
         (AdContext[]) Util.arrayCopyOf(unmappedGroupCount, rendererTrackGroups[rendererCapabilities.length])
      );
      // The mapping built here is passed to the subclass and also becomes the trackInfo stored in
      // the result.
      TweaksConfig trackInfo = new TweaksConfig(
         rendererTrackTypes, rendererTrackGroupArrays, mixedMimeTypeSupports, rendererFormatSupports, unmappedTrackGroups
      );
      // The subclass returns renderers as first and TrackSelection[] as second. SelectorResult
      // requires them to be equal in length, and the loops below index selections by renderer up
      // to rendererCount.
      Pair result = this.selectTracksInternal(
         trackInfo, rendererFormatSupports, mixedMimeTypeSupports, mediaPeriodInfo, playerContext, flag
      );
      TrackSelection[] selections = (TrackSelection[]) result.second;
      List[] selectionLists = new List[selections.length];

      // Each renderer's selection becomes a one-element list, or an empty list when it chose
      // nothing.
      for (int rendererIndex = 0; rendererIndex < selections.length; rendererIndex++) {
         TrackSelection selection = selections[rendererIndex];
         ImmutableList selectionList;
         if (selection != null) {
            selectionList = ImmutableListUtil.of(selection);
         } else {
            selectionList = ImmutableList.EMPTY;
         }

         selectionLists[rendererIndex] = selectionList;
      }

      // Collects one TrackGroupInfo per group: mapped groups renderer by renderer, then the
      // unmapped ones.
      ImmutableListBuilder builder = new ImmutableListBuilder(4);

      for (int rendererIndex = 0; rendererIndex < trackInfo.rendererCount; rendererIndex++) {
         StoreState[] trackGroupArrays = (StoreState[]) trackInfo.trackGroupArrays;
         StoreState trackGroupArray = trackGroupArrays[rendererIndex];
         List selectionList = selectionLists[rendererIndex];

         for (int groupIndex = 0; groupIndex < trackGroupArray.length; groupIndex++) {
            AdContext group = trackGroupArray.get(groupIndex);
            int trackCount = trackGroupArrays[rendererIndex].get(groupIndex).length;
            int[] handledTracks = new int[trackCount];
            int handledCount = 0;
            int[][][] formatSupport = (int[][][]) trackInfo.formatSupport;

            for (int trackIndex = 0; trackIndex < trackCount; trackIndex++) {
               // Collect the tracks whose support level is 4.
               if ((formatSupport[rendererIndex][groupIndex][trackIndex] & 7) == 4) {
                  handledTracks[handledCount] = trackIndex;
                  handledCount++;
               }
            }

            // Example for adaptiveSupport: two level-4 tracks with adaptive bits 0x10 and 0x08
            // give 8. With no level-4 track the loop never runs and the value stays 16, so the
            // group still counts as adaptive.
            int[] adaptiveTracks = Arrays.copyOf(handledTracks, handledCount);
            int adaptiveSupport = 16;
            String firstMimeType = null;
            boolean mimeTypesDiffer = false;

            for (int i = 0; i < adaptiveTracks.length; i++) {
               int trackIndex = adaptiveTracks[i];
               String mimeType = trackGroupArrays[rendererIndex].get(groupIndex).formats[trackIndex].mimeType;
               if (i == 0) {
                  firstMimeType = mimeType;
               } else {
                  mimeTypesDiffer |= !Objects.equals(firstMimeType, mimeType);
               }

               // Bits 3 and 4 hold the adaptive support.
               adaptiveSupport = Math.min(adaptiveSupport, formatSupport[rendererIndex][groupIndex][trackIndex] & 0x18);
            }

            // Differing MIME types among those tracks also cap the value by the renderer's
            // mixed-MIME support.
            if (mimeTypesDiffer) {
               adaptiveSupport = Math.min(adaptiveSupport, ((int[]) trackInfo.mixedMimeTypeSupport)[rendererIndex]);
            }

            boolean adaptiveSupported = adaptiveSupport != 0;
            int groupLength = group.length;
            int[] trackSupport = new int[groupLength];
            boolean[] trackSelected = new boolean[groupLength];

            // A track counts as selected when any selection in this renderer's list uses this
            // group and contains the track index.
            for (int trackIndex = 0; trackIndex < groupLength; trackIndex++) {
               trackSupport[trackIndex] = formatSupport[rendererIndex][groupIndex][trackIndex] & 7;
               boolean selected = false;

               for (int selectionIndex = 0; selectionIndex < selectionList.size(); selectionIndex++) {
                  TrackSelection selection = (TrackSelection) selectionList.get(selectionIndex);
                  if (selection.getTrackGroup().equals(group) && selection.indexOf(trackIndex) != -1) {
                     selected = true;
                     break;
                  }
               }

               trackSelected[trackIndex] = selected;
            }

            builder.add(new TrackGroupInfo(group, adaptiveSupported, trackSupport, trackSelected));
         }
      }

      // Unmapped groups are reported as non-adaptive, with zero support and nothing selected.
      StoreState unmapped = (StoreState) trackInfo.unmappedTrackGroups;
      for (int groupIndex = 0; groupIndex < unmapped.length; groupIndex++) {
         AdContext group = unmapped.get(groupIndex);
         int groupLength = group.length;
         int[] trackSupport = new int[groupLength];
         Arrays.fill(trackSupport, 0);
         boolean[] trackSelected = new boolean[groupLength];
         builder.add(new TrackGroupInfo(group, false, trackSupport, trackSelected));
      }

      TracksInfo tracksInfo = new TracksInfo(builder.build());
      return new SelectorResult(
         (Renderer[]) result.first, (TrackSelection[]) result.second, tracksInfo, trackInfo
      );
   }

   public abstract void reset();

   /**
    * Receives the mapping and per-renderer support arrays built by selectTracks, and must return
    * the Pair of renderers and selections that selectTracks unpacks.
    */
   public abstract Pair selectTracksInternal(
      TweaksConfig trackInfo,
      int[][][] formatSupports,
      int[] mixedMimeTypeSupports,
      MediaPeriodInfo mediaPeriodInfo,
      PlayerContext playerContext,
      Boolean flag
   );

   public abstract void setParameters(SelectionParameters parameters);
}

/*
 * Assembles the home screen's lazy list as three keyed items in fixed order: metadata, controls,
 * then recommendations. controlsFocused is shared between the controls, which write it, and the
 * recommendations slot, which receives it.
 */
package app.home

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.Density
import app.util5.CollectionUtils
import app.model2.MoreInfo
import app.model2.ThumbnailModel
import app.playback.time.PlayerViewModel

/**
 * Fixed string keys keep each section's identity across recompositions, and distinct contentType
 * values stop the list from reusing one section's composition for another. Metadata uses alpha
 * while the controls use controlsAlpha, so the two parts can fade independently.
 */
fun HomeLazyColumnBuilder(
    alpha: State<Float>,
    viewModel: PlayerViewModel,
    item: MoreInfo?,
    density: Density,
    imageUrl: ThumbnailModel?,
    controlsAlpha: State<Float>,
    focusRequester: FocusRequester,
    title: String,
    subtitle: String,
    controlsFocused: MutableState<Boolean>,
    videoVersions: CollectionUtils,
): LazyListScope.() -> Unit = {
        item(
            key = "Metadata",
            contentType = "Metadata",
            content = MetadataSection(
                alpha = alpha,
                viewModel = viewModel,
                item = item,
                density = density,
                imageUrl = imageUrl
            )
        )

        item(
            key = "Controls",
            contentType = "Controls",
            content = ControlsSection(
                alpha = controlsAlpha,
                navigator = focusRequester,
                viewModel = viewModel,
                title = title,
                subtitle = subtitle,
                controlsFocused = controlsFocused
            )
        )

        item(
            key = "Recommendations",
            contentType = "Recommendations",
            content = ContentSlots(videoVersions, viewModel, controlsFocused)
        )
    }

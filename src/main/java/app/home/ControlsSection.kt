/*
 * Builds the lazy-list item content for the controls row: a header box with the title, seek bar
 * and subtitle, then the player controls, all faded by one alpha State. When focus enters or
 * leaves the controls, the result is written to controlsFocused. The builder also passes that same
 * state to the recommendations slot.
 */
package app.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import app.playback.time.PlayerViewModel
import app.player.PlayerControls
import app.seekbar.PlaybackSeekBar
import app.theme.appColors

/**
 * Returns a lambda instead of drawing directly, so HomeLazyColumnBuilder can pass it as an item's
 * content. The State parameters are read only when the lambda runs in composition, so a change to
 * alpha recomposes the content that reads it.
 */
fun ControlsSection(
    alpha: State<Float>,
    navigator: FocusRequester,
    viewModel: PlayerViewModel,
    title: String,
    subtitle: String,
    controlsFocused: MutableState<Boolean>,
): @Composable LazyItemScope.() -> Unit = {
        Column(
            modifier = Modifier
                .alpha(alpha.value)
                .padding(start = 32.dp, end = 32.dp)
        ) {
            // The title and the seek bar both align to CenterStart, so they sit on the same spot,
            // and the seek bar is drawn over the title because later Box children draw on top. The
            // subtitle sits at the opposite end.
            Box(modifier = Modifier.fillMaxWidth()) {
                Text(
                    text = title,
                    modifier = Modifier.align(Alignment.CenterStart),
                    fontSize = 16.sp,
                    color = appColors().textColor,
                    fontWeight = FontWeight.e,
                    maxLines = 1
                )
                PlaybackSeekBar(Modifier.align(Alignment.CenterStart), navigator, viewModel)
                // CenterEnd plus the 25dp end padding keeps the subtitle inset from the box edge.
                // This comes on top of the Column's 32dp side padding.
                Text(
                    text = subtitle,
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = 25.dp),
                    fontSize = 16.sp,
                    color = appColors().textColor,
                    fontWeight = FontWeight.e,
                    maxLines = 1
                )
            }
            Spacer(Modifier.height(19.dp))
            // hasFocus is true while the controls or any child inside them holds focus. So
            // controlsFocused stays true as the user moves between buttons, and turns false only
            // when focus leaves the whole group.
            PlayerControls(
                Modifier
                    .padding(start = 27.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                    .onFocusChanged { controlsFocused.value = it.hasFocus },
                navigator,
                viewModel
            )
            Spacer(Modifier.height(26.dp))
        }
    }

/*
 * Draws the backdrop behind the menu in one of two styles, chosen by the visible flag. One style
 * layers translucent black with a left-edge gradient. The other shows a full-screen drawable
 * instead.
 */
package app.startup

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.velnemex.ethanol.tv.R

object MenuGradientContent {
    /**
     * As an operator invoke on an object, it is called like a function: MenuGradientContent(scope,
     * visible).
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        visible: Boolean,
    ) {
        if (visible) {
            // Alpha 0x99 is 153 of 255, so the whole screen is dimmed with black at about 60%
            // opacity. The inner box's end offset is at positive infinity, which stretches the
            // gradient across the box's full 570 dp width. It fades from opaque black at the left
            // edge to fully transparent at the right.
            Box(
                    modifier = Modifier.fillMaxSize().background(Color(0x99000000)),
            ) {
                // Horizontal black-to-transparent gradient along the left edge
                Box(
                    modifier =
                        Modifier.background(
                                Brush.linearGradient(
                                    colors =
                                        listOf(
                                            Color(0xFF000000),
                                            Color(0x00000000),
                                        ),
                                    start = Offset(0f, 0f),
                                    end = Offset(Float.POSITIVE_INFINITY, 0f),
                                ),
                            )
                            .align(Alignment.TopStart)
                            .width(570.dp)
                            .fillMaxHeight(),
                )
            }
        } else {
            // Crop scales the drawable to cover the whole screen while keeping its aspect ratio,
            // and cuts off whatever overflows.
            Box(modifier = Modifier.fillMaxSize()) {
                Image(
                    painterResource(R.drawable.menu_gradient),
                    contentDescription = "menu gradient",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
            }
        }
    }
}

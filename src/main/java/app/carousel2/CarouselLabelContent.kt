/*
 * Lays out an optional label above a field rendered by renderBasicField. The field's modifier and
 * its change handler share one remembered FocusRequester, and the handler is an ActionDispatcher
 * built from the content lambda.
 */
package app.carousel2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.dispatch.ActionDispatcher
import app.ui.screen.withAnimation
import app.ui.search.renderBasicField

@Composable
fun CarouselLabelContent(
    modifier: Modifier,
    label: String,
    labelSpacerDp: Dp,
    contentPadding: PaddingValues,
    modelContent: @Composable () -> Unit ,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // An empty label drops both the text and its spacer, so the field starts at the top of the
        // column.
        if (label != "") {
            Text(
                modifier = Modifier.padding(start = labelSpacerDp),
                text = label,
                color = getLocalConfig().labelColor,
                fontSize = 15.sp,
                fontWeight = c1.t_2.e
            )
            // Gap between the label and the field below it.
            Spacer(Modifier.height(8.dp))
        }
        // Remembered so the same requester survives recomposition, since the modifier and the
        // dispatcher must point at one instance.
        val focusRequester = remember { FocusRequester() }
        renderBasicField(
            withAnimation(
                elementLocal = Modifier.focusRequester(focusRequester)
            ),
            onValueChange = remember(modelContent) {
                // Keyed on modelContent: a new lambda builds a new dispatcher, while an unchanged
                // one reuses the same instance across recompositions.
                ActionDispatcher(21, modelContent, focusRequester )
            },
            contentPadding = contentPadding,
            verticalArrangement = Arrangement.spacedBy(8.dp)
        )
    }
}

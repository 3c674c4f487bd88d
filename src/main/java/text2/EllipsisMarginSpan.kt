package text2

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan
import textmetrics.LayoutWidths
import textstyle.EllipsisStyles

/**
 * Sur la dernière ligne d'un texte tronqué par des points de suspension,
 * décale le canevas de la largeur mesurée par [LayoutWidths].
 * Ne réserve aucune marge.
 */
class EllipsisMarginSpan : LeadingMarginSpan {
    /**
     * Returns 0 so no room is reserved; the shift happens only while drawing.
     */
    override fun getLeadingMargin(first: Boolean): Int {
        return 0
    }

    override fun drawLeadingMargin(
        c: Canvas?,
        p: Paint?,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence?,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout?
    ) {
        if (layout == null || p == null) return
        // Only the layout's last line is shifted; every other line returns before any measuring.
        val currentLine = layout.getLineForOffset(start)
        if (currentLine != layout.lineCount - 1) return

        val replacedTextLength = EllipsisStyles.DEFAULT
        if (layout.getEllipsisCount(currentLine) > 0) {
            val leftWidth = LayoutWidths.leftWidth(layout, currentLine, p)
            val totalWidth = LayoutWidths.ellipsisWidth(layout, currentLine, p) + leftWidth
            // A zero total means no ellipsis width to offset, so the canvas is left untouched.
            if (totalWidth == 0f) return
            c!!.translate(totalWidth, 0f)
        }
    }
}

package navutil

import app.input.CyclicCounter

object NavigationUtils {
    /**
     * Whether a horizontal key press in focus direction [type] (3 left, 4 right) should leave the
     * carousel: only from its first item towards the start or from its last item towards the end,
     * where [isLtr] tells which side the start is on.
     */
    @JvmStatic
    fun check(type: Int, selection: CyclicCounter, itemCount: Int, isLtr: Boolean): Boolean {
        val isFirstItem = selection.cycle.intValue == 0
        val isLastItem = selection.cycle.intValue == itemCount - 1
        return when {
            type == 3 && isLtr && !isFirstItem -> false
            type == 3 && !isLtr && !isLastItem -> false
            type == 4 && isLtr && !isLastItem -> false
            type == 4 && !isLtr && !isFirstItem -> false
            else -> true
        }
    }
}

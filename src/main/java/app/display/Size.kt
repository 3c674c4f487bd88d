package app.display

import dimension.Dimension

data class Size(val width: Dimension, val height: Dimension) {

    companion object {
        /**
         * Both dimensions are left unspecified, for when no concrete size is given.
         */
        val DEFAULT = Size(UnspecifiedDimension, UnspecifiedDimension)
    }
}

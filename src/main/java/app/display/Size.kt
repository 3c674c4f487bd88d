/*
 * Holds a width and height pair; DEFAULT leaves both dimensions undefined.
 */
package app.display

import coil.size.Dimension

data class Size(val width: Dimension, val height: Dimension) {

    companion object {
        val DEFAULT = Size(Dimension.Undefined, Dimension.Undefined)
    }
}

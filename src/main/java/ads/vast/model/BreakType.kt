package ads.vast.model

/** A `breakType` value of a VMAP ad break. */
enum class BreakType(val value: String) { Linear("linear"), NonLinear("nonlinear"), Display("display") }

package app.transform

/**
 * A target whose transform app.util5.CommonHelpers sets from two values.
 */
interface TransformTarget

package app.random

import java.util.Random

/**
 * Hands out the java.util.Random that backs a random source.
 */
abstract class RandomSource {
    abstract fun getRandom(): Random
}

package app.random

import app.util2.BandwidthMeterType
import java.util.Random

class ThreadLocalRandomSource : RandomSource() {
        val randoms = BandwidthMeterType(6)

        override fun getRandom(): Random {
            // Throws ClassCastException if randoms holds anything other than a Random.
            return randoms.get() as Random
        }
    }

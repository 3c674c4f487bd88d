/*
 * Gives each thread its own lazily created Random instance, so no Random is shared between
 * threads.
 */
package app.random

import java.util.Random

class ThreadLocalRandomSource : RandomSource() {
        val randoms: ThreadLocal<Random> = ThreadLocal.withInitial { Random() }

        override fun getRandom(): Random {
            return randoms.get() as Random
        }
    }

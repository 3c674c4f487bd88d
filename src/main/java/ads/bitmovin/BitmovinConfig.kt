package ads.bitmovin

/**
 * Settings for ads played by the player's own ad module. It holds no setting yet, so all
 * instances are equal.
 */
class BitmovinConfig {
    override fun equals(other: Any?): Boolean = other is BitmovinConfig

    override fun hashCode(): Int = 0

    override fun toString(): String = "BitmovinConfig()"
}

package media.model

/**
 * Labels shown for the tracks and qualities of a source. It holds no setting that leaves the
 * process: a parcel or the JSON form of a SourceConfig carries none of it, and a config read back
 * gets a new one.
 */
class LabelingConfig {
    override fun toString(): String = "LabelingConfig()"
}

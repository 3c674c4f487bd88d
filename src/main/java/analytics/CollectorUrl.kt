package analytics

/**
 * Base URL of an analytics collector: its own host by default, or, when the system property
 * ethanol.collector.url is set (a local stub server), that server's /collect/<name>/ path.
 */
object CollectorUrl {
    const val PROPERTY = "ethanol.collector.url"

    fun of(name: String, default: String): String =
        System.getProperty(PROPERTY)?.let { it.trimEnd('/') + "/collect/$name/" } ?: default
}

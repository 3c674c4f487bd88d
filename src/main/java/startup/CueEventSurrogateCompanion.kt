package startup

/** The startup steps that StartupState reports: the whole startup, and the initializers' run. */
enum class CueEventSurrogateCompanion {
    STARTUP,
    INIT,
}

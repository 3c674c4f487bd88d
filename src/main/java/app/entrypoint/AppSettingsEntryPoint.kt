package app.entrypoint

/** Entry point to the app's settings store; AppComponent implements it. */
interface AppSettingsEntryPoint

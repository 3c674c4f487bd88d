package app.entrypoint

/** Entry point to the app's container; AppComponent implements it. */
interface AppContainerEntryPoint

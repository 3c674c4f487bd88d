/*
 * Suspending step that passes the config straight to ParseConfig.load.
 */
package app.vast

import loading.ParseConfig

suspend fun manifestLoadStep(config: ParseConfig) = ParseConfig.load(config)

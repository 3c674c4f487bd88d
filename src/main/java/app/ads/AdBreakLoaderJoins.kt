package app.ads

import ads.events.RootState
import app.ads.bridge.MultiRoleHolder

/**
 * AdBreakLoader's session factory is the ad session holder that the playlist component
 * (app/di2/ComponentImpl) builds for ComponentProvider kind 0: ads.events.RootState over the kind-16
 * holder of four providers, which AdBreakLoader reads under its own names, in ComponentImpl's order
 * (the ad event sink AdSession, the ConfigHolder, the main handler dispatcher, the SessionContext).
 */
internal val RootState.providers: MultiRoleHolder get() = holder

internal val MultiRoleHolder.adsSessionProvider get() = first
internal val MultiRoleHolder.configHolderProvider get() = second
internal val MultiRoleHolder.handlerDispatcherProvider get() = third
internal val MultiRoleHolder.sessionContextProvider get() = fourth

package app.core

import app.di2.AppComponent
import app.di2.AppComponent2
import app.di2.ComponentImpl
import app.di2.SessionComponent
import app.di2.SourceGraph
import app.di2.SessionComponent2
import app.di2.SourceComponentImpl
import app.di2.SourceComponent
import dispatch.PlayerEventDispatcher
import source.config.SourceConfig

/**
 * The constructor of ComponentHolder.kt's kind 13, the per-source component that the playlist
 * component (app/di2/ComponentImpl.getSubcomponent) hands out over the player graph and itself;
 * that grab-bag stays excluded (its other kinds reach library internals). openSession opens the
 * per-source component (app/di2/SourceComponentImpl) of one source over both (the ad player's
 * playlist component, app/di2/SessionComponent, hands it out over the ad player's graph).
 */
class ComponentHolder(
    @JvmField val kind: Int,
    @JvmField val parent: Any,
    @JvmField val component: Any,
    @JvmField val flag: Boolean,
) : SessionComponent2 {
    override fun openSession(assetId: String, sourceConfig: SourceConfig, identifier: PlayerEventDispatcher): SourceComponent =
        SourceComponentImpl(
            if (parent is AppComponent) SourceGraph(parent, component as SessionComponent)
            else SourceGraph(parent as AppComponent2, component as ComponentImpl),
            assetId, sourceConfig, identifier,
        )
}

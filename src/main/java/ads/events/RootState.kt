package ads.events

import app.ads.bridge.MultiRoleHolder

/**
 * The holder that the playlist component (app/di2/ComponentImpl) wraps in a SwitchingProvider for
 * app.ads.ComponentProvider kind 0: it keeps the kind-16 factory it is given.
 */
class RootState(@JvmField val holder: MultiRoleHolder)

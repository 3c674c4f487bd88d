package app.util5

import app.model2.SectionItemType
import app.model2.SettingsSectionItem
import com.velnemex.ethanol.tv.R

object Sink {
    /**
     * The tab name tracked when [item] gets the focus (LoginMessageUpdater): for the login item the
     * label of its button, a string resource (log out for an SSO user, else log in); for any other
     * item its title.
     */
    fun messageFor(item: SettingsSectionItem, isSso: Boolean): Any? = when (item.type) {
        SectionItemType.LOGIN -> if (isSso) R.string.settings_logout else R.string.settings_login
        else -> item.title
    }
}

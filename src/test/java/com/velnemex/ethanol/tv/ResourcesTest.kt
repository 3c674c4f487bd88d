package com.velnemex.ethanol.tv

import android.app.Application
import android.content.res.Resources
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The code names many resources by raw id (2130..., 2131..., 2132...). res/values/public.xml pins
 * them; this checks that the built resource table answers such ids with the entry of the right type.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourcesTest {
    private val res: Resources get() = RuntimeEnvironment.getApplication().resources

    private fun entry(id: Int) = res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id)

    @Test
    fun rawIdsResolveToTheirPinnedEntries() {
        // login error shown for empty fields (app/dispatch/DispatchingTask.kt)
        assertEquals("string/login_error_empty_fields", entry(2132017685))
        assertEquals("Veuillez remplir tous les champs.", res.getString(2132017685))
        // DRM user agent (app/drm3/DrmSessionFactory.kt) is the app name that R.string.app_name names
        assertEquals(R.string.app_name, 2132017181)
        // format argument of the login code screen (app/util4/MiscUtils.kt)
        assertTrue(res.getString(2132017186, "example.org/code").contains("example.org/code"))
        assertEquals("drawable/top10_rank_9", entry(2131231404))
        assertEquals("drawable/ic_download_notification", entry(2131230903))
        assertEquals("font/app_font_black", entry(2131296256))
        assertEquals("font/app_font_semibold", entry(2131296262))
        assertEquals("id/popup_destination", entry(2131427659))
        assertEquals("id/glide_custom_view_target_tag", entry(2131427753))
        assertEquals("dimen/m3_carousel_debug_keyline_width", entry(2131165762))
        // androidx.preference attributes of app/preference/StyleableAttrs.java
        assertEquals("attr/adjustable", entry(2130968623))
        assertEquals("attr/key", entry(2130969439))
        assertEquals("attr/widgetLayout", entry(2130970319))
        assertEquals(1000, res.getInteger(R.integer.screensaver_fade))
    }
}

/*
 * Checks Router's helpers and its navigation under Robolectric. parseQuery turns a URI's query
 * into a map, and buildBundle and buildBundleWithExt lay a title or an extra map over that map.
 * navigate and navigateForResult start the activity mapped to the URI. The started intents are
 * read back from Robolectric's shadows, and one intent is run through activity creation to see its
 * fields filled from the extras.
 */
package app.router

import android.net.Uri
import com.solsanix.hsinghaipiano.activity.RecommendSheetActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app's URIs (xhpiano://host?query) turned into ARouter routes with their extras. */
@RunWith(RobolectricTestRunner::class)
class RouterTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun queryPairsAreDecodedAndTheLastOfANameWins() {
        // b with no value maps to an empty string, the nameless pair "=x" is dropped, a=2
        // overrides a=1, and percent-escapes decode to UTF-8 text.
        assertEquals(mapOf("a" to "2", "b" to "", "t" to "é c"), Router.parseQuery(Uri.parse("xhpiano://sheet?a=1&b&=x&a=2&t=%C3%A9%20c")))
        assertEquals(emptyMap<String, String>(), Router.parseQuery(Uri.parse("xhpiano://sheet")))
    }

    @Test
    fun aTitleOrAnExtraReplacesTheQueryValue() {
        val query = mapOf("id" to "2", "title" to "query")
        val titled = Router.buildBundle(query, "Classical")
        assertEquals("2" to "Classical", titled.getString("id") to titled.getString("title"))
        // An empty title leaves the query's own title in place.
        assertEquals("query", Router.buildBundle(query, "").getString("title"))
        val ext = Router.buildBundleWithExt(query, mapOf("id" to "3"))
        // Extra values override the query's values by name, and the rest of the query is kept.
        assertEquals("3" to "query", ext.getString("id") to ext.getString("title"))
    }

    @Test
    fun aRouteStartsItsActivityWhoseInjectorFillsTheFields() {
        Router.navigate("sheet?id=1")
        // A route without the xhpiano scheme starts nothing.
        assertNull(shadowOf(app).nextStartedActivity)
        Router.navigate("xhpiano://recommendCategorySheets?id=2", "Classical")
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(RecommendSheetActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(RecommendSheetActivity::class.java, intent).create().get()
        assertEquals("2" to "Classical", activity.sheetId to activity.sheetTitle)
    }

    @Test
    fun aRouteForAResultStartsFromTheAskingActivityWithItsRequestCode() {
        val asking = Robolectric.buildActivity(RecommendSheetActivity::class.java).create().get()
        Router.navigateForResult("xhpiano://recommendCategorySheets?id=2", asking, 100)
        val started = shadowOf(asking).nextStartedActivityForResult
        // The request code given to navigateForResult comes through unchanged on the started
        // intent.
        assertEquals(RecommendSheetActivity::class.java.name to 100, started.intent.component!!.className to started.requestCode)
    }
}

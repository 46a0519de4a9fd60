/*
 * Robolectric tests that drive the app from its launcher intent against a local HTTP server. The
 * server answers each API path with a JSON file under stubs/data. The tests check tabs, feed,
 * links, calendar, roster, tickets, orders and profile mostly through the visible texts.
 * Background fetches post to the main looper, so each step pumps it with until before reading the
 * screen.
 */
package com.sollezo.aaa

import android.content.*
import android.content.pm.*
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.*
import android.widget.*
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.card.MaterialCardView
import com.sollezo.aaa.ui.calendar.*
import com.sollezo.aaa.ui.main.MainActivity
import com.sollezo.teams.models.BMTeamCalendarItem.Day
import com.sollezo.teams.ui.media.MediaDetailsActivity
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import standin.ApiServer
import java.io.File
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class AppTest {
    /**
     * Robolectric supplies a fresh Application for every test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val activity: MainActivity by lazy {
        Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName))
            .setup().get()
    }
    /**
     * Visible texts of the current main screen only, leaving out the bottom navigation.
     */
    private val screen get() = texts(activity.findViewById(R.id.mainContainer))
    private val shown get() = activity.supportFragmentManager.findFragmentById(R.id.mainContainer)

    /**
     * Called before every test; ApiServer.start creates its server only the first time and keeps
     * it after that.
     */
    @Before
    fun startApi() = ApiServer.start(app.getString(R.string.api_base_url), File("stubs/data"))

    /**
     * Stopping Koin lets the next test's app start Koin again.
     */
    @After
    fun stop() = stopKoin()

    /**
     * Idles the main looper up to 100 times, 50 ms apart, until done holds, and otherwise fails;
     * the default check makes it a single idle.
     */
    private fun until(done: () -> Boolean = { true }) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
        fail("timed out")
    }

    /**
     * Walks the tree depth-first in child order and skips hidden views and empty texts; buttons
     * and edit fields count, since they are TextViews.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> listOf()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotEmpty() -> listOf(view.text.toString())
        else -> listOf()
    }

    private fun click(id: Int) = activity.findViewById<View>(id).performClick().also { until() }

    private fun tab(id: Int) = activity.findViewById<BottomNavigationView>(R.id.navigation).setSelectedItemId(id).also { until() }

    /**
     * nextStartedActivity takes the intent off the queue, so each call returns the next started
     * intent's data URI.
     */
    private fun opened() = shadowOf(activity).nextStartedActivity.dataString

    @Test // README's start: prints what the first screen shows.
    fun startOpensHomeWithTheFeedAndFiveTabs() {
        // Waits until the first screen's feed has loaded.
        until { screen.size == 7 }
        println(texts(activity.window.decorView).joinToString("\n"))
        // The five bottom-navigation labels, in order.
        assertEquals(listOf("Inicio", "Luchadores", "Boletos", "Órdenes", "Perfil"), texts(activity.findViewById(R.id.navigation)))
    }

    @Test
    fun eachTabPutsAFreshScreen() {
        for ((id, type) in listOf(R.id.menu_results to "Fighters", R.id.menu_tickets to "Events", R.id.menu_orders to
            "SollezoOrders", R.id.menu_profile to "SessionManager", R.id.menu_home to "Home", R.id.menu_home to "Home")) {
            val before = shown
            tab(id)
            // The class name is expected to be the type name followed by "Fragment", and the
            // instance must differ from the one before.
            assertTrue(shown!!::class.simpleName == type + "Fragment" && shown !== before)
        }
    }

    @Test
    fun feedItemOpensItsDetails() {
        val feed = activity.findViewById<RecyclerView>(R.id.mediaContainer)
        // Waits until two feed rows are bound.
        until { feed.childCount == 2 }
        feed.getChildAt(1).performClick()
        // Starts the details screen from the intent that the tap fired.
        val details = Robolectric.buildActivity(MediaDetailsActivity::class.java, shadowOf(activity).nextStartedActivity)
        // The details screen shows the text that list rows leave out.
        assertEquals(listOf("Gira del norte", "Tres noches con lleno total."), texts(details.setup().get().window.decorView))
    }

    @Test
    fun cardsOpenTheirLinks() {
        click(R.id.media1Card)
        // With no resolvers registered, the first link is still started.
        assertEquals("googlechrome://navigate?url=https://www.facebook.com/examplepromoter", opened())
        // With no app for the googlechrome scheme, the plain URL goes to the browser.
        val web = "https://www.tiktok.com/@examplepromoter"
        // With activity checking on, startActivity throws when no activity resolves the intent,
        // and only the plain web URL is registered to resolve.
        shadowOf(app).checkActivities(true)
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(web)), ResolveInfo())
        click(R.id.media4Card)
        assertEquals(web, opened())
        click(R.id.calendarCard)
        assertEquals(CalendarActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun calendarShowsTheTappedMatchDay() {
        // The calendar converts dates in the default time zone, so UTC fixes which day each match
        // falls on.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        val calendar = Robolectric.buildActivity(CalendarActivity::class.java).setup().get()
        val grid = calendar.findViewById<RecyclerView>(R.id.calendarGrid)
        until { grid.childCount > 0 }
        // Day d of January 2027: after the title and five blanks.
        val cell = { d: Int -> grid.getChildAt(d + 5) as MaterialCardView }
        val panel = { texts(calendar.findViewById<View>(R.id.tvMatch).parent as View) }
        cell(1).performClick()
        // Day 1 has no match, so the tap selects nothing and the panel stays empty.
        assertEquals(listOf<String>(), panel())
        assertEquals(listOf(Color.WHITE, 0xFFFFB300.toInt(), 0xFFBDBDBD.toInt()),
            listOf(1, 2, 3).map { cell(it).cardBackgroundColor.defaultColor })
        assertEquals(listOf("2", "Los Guerreros"), texts(cell(2)))
        cell(2).performClick()
        // Waits for the selected day's outline to appear.
        until { cell(2).strokeColor == Color.BLACK }
        (calendar.supportFragmentManager.fragments[0] as CalendarFragment).onCalendarDayClick(Day(1, null))
        // After the direct call with a day that has no match, the panel still shows day 2's match.
        assertEquals(listOf("Los Guerreros", "20:30 Hrs", "Aniversario"), panel())
        ((calendar.findViewById<View>(R.id.calendarGrid).parent as ViewGroup).getChildAt(0) as Toolbar).menu
            .performIdentifierAction(0, 0)
        // The toolbar's "Cerrar" item gets id 0 from menu.add, and triggering it finishes the
        // activity.
        assertTrue(calendar.isFinishing)
    }

    /**
     * Opens the fighters tab and waits for the list; with a row index, it taps that row and waits
     * until the fighter view shows.
     */
    private fun roster(row: Int? = null): List<String> {
        tab(R.id.menu_results)
        until { screen.size > 8 }
        // With no row index, it returns the list texts.
        row ?: return screen
        (activity.findViewById<ViewGroup>(R.id.rosterContainer).getChildAt(0) as ViewGroup).getChildAt(row).performClick()
        until { activity.findViewById<View>(R.id.tvFighter)?.isShown == true }
        return screen
    }

    @Test
    fun rosterGroupsFightersByPosition() = assertEquals(listOf("LUCHADORES", "TECNICO", "Halcón Dorado", "Titán Azul",
        "RUDO", "Sombra Roja", "Cuervo Negro", "Equipo", "La Tormenta"), roster())

    @Test
    fun tapOpensThePagerAndBackReturnsToTheList() {
        // Row 2 is Titán Azul: row 0 is the TECNICO header and row 1 is Halcón Dorado.
        assertEquals(listOf("LUCHADORES", "Titán Azul", "1.85", "102 Kg", "Técnico"), roster(2))
        // The first back returns to the list, and the second finishes the activity.
        activity.onBackPressed()
        until { screen.contains("Equipo") }
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun fighterLinksOpenTheAppWhenInstalledElseTheWeb() {
        roster(1)
        click(R.id.ivInstagram)
        // No Instagram app is installed, so the web address is opened.
        assertEquals("http://instagram.com/halcon", opened())
        // Once the package is registered, getPackageInfo succeeds and the app intent is used.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.twitter.android" })
        click(R.id.ivTwitter)
        // peek leaves the intent queued, so opened() can still read its URI.
        assertEquals("com.twitter.android", shadowOf(activity).peekNextStartedActivity().`package`)
        assertEquals("twitter://user?screen_name=halcon", opened())
    }

    @Test
    fun ticketsListThePromotersEvents() {
        tab(R.id.menu_tickets)
        // Waits for the toolbar title and both events.
        until { screen.size == 3 }
        assertEquals(listOf("Boletos", "Noche de Campeones\n2027-01-02 20:30 · Arena Central",
            "Guerra de Titanes\n2027-02-13 19:00 · Arena Norte"), screen)
    }

    private fun signIn(email: String): List<String> {
        tab(R.id.menu_profile)
        activity.findViewById<EditText>(R.id.etEmail).setText(email)
        click(R.id.btnSession)
        // Waits until the profile shows either a message or the session.
        until { activity.findViewById<TextView>(R.id.tvSession).text.isNotEmpty() }
        return screen
    }

    @Test
    fun ordersShowOnlyWhileSignedIn() {
        tab(R.id.menu_orders)
        // With no stored email, the prompt shows immediately, without a request.
        assertEquals(listOf("Mis órdenes", "Inicia sesión para ver tus órdenes"), screen)
        signIn("ana@example.com")
        tab(R.id.menu_orders)
        until { screen.size == 2 }
        assertEquals(listOf("Mis órdenes", "Orden A-1001: Noche de Campeones\n2 boletos"), screen)
    }

    @Test
    fun profileRefusesEmptyAndUnknownEmailsAndSignsInAndOut() {
        // A blank email shows a prompt and keeps the entered space in the field.
        assertEquals(listOf("Escribe tu correo", " ", "Iniciar sesión"), signIn(" "))
        assertEquals(listOf("Cuenta no encontrada", "nadie@example.com", "Iniciar sesión"), signIn("nadie@example.com"))
        // After sign-in the email field is hidden, leaving the name, the email and the sign-out
        // button.
        assertEquals(listOf("Ana Pérez\nana@example.com", "Cerrar sesión"), signIn("ana@example.com"))
        click(R.id.btnSession)
        // Sign-out redraws the field with its typed text still in place.
        assertEquals(listOf("ana@example.com", "Iniciar sesión"), screen)
        // This tab's profile does not finish the activity after sign-out.
        assertFalse(activity.isFinishing)
    }
}

package com.sollezo.aaa

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.card.MaterialCardView
import com.sollezo.aaa.ui.calendar.CalendarActivity
import com.sollezo.aaa.ui.fighters.FightersFragment
import com.sollezo.aaa.ui.home.HomeFragment
import com.sollezo.aaa.ui.main.MainActivity
import com.sollezo.core.ui.auth.SessionManagerFragment
import com.sollezo.core.ui.orders.SollezoOrdersFragment
import com.sollezo.teams.ui.media.MediaDetailsActivity
import com.sollezo.tickets.ui.events.EventsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.ApiServer
import java.io.File
import java.util.TimeZone

/** Starts the app as the host does, from the manifest's launcher, on the API stand-in's sample data. */
@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val activity: MainActivity by lazy {
        Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName))
            .setup().get()
    }
    private val screen get() = texts(activity.findViewById(R.id.mainContainer))

    @Before
    fun startApi() = ApiServer.start(app.getString(R.string.api_base_url), File("stubs/data"))

    @After
    fun stop() = stopKoin()

    /** Runs the main looper until [done], while the API answers. */
    private fun until(done: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    /** The texts a person sees in [view]. */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotEmpty() -> listOf(view.text.toString())
        else -> emptyList()
    }

    private fun <T : View> find(id: Int, on: Activity = activity): T = on.findViewById(id)

    private fun click(id: Int, on: Activity = activity) = find<View>(id, on).performClick().also { until { true } }

    private fun tab(id: Int) {
        find<BottomNavigationView>(R.id.navigation).selectedItemId = id
        until { true }
    }

    private fun started() = shadowOf(activity).nextStartedActivity

    private fun shown() = activity.supportFragmentManager.findFragmentById(R.id.mainContainer)

    /** The start that README names: prints what the first screen shows. */
    @Test
    fun startOpensHomeWithTheFeedAndFiveTabs() {
        until { screen.size == 7 }
        println(texts(activity.window.decorView).joinToString("\n"))
        assertTrue(app is AAAApplication && shown() is HomeFragment)
        assertEquals(listOf("Inicio", "Luchadores", "Boletos", "Órdenes", "Perfil"), texts(find(R.id.navigation)))
    }

    @Test
    fun eachTabPutsAFreshScreen() {
        for ((id, type) in listOf(R.id.menu_results to FightersFragment::class, R.id.menu_tickets to EventsFragment::class,
            R.id.menu_orders to SollezoOrdersFragment::class, R.id.menu_profile to SessionManagerFragment::class,
            R.id.menu_home to HomeFragment::class, R.id.menu_home to HomeFragment::class)) {
            val before = shown()
            tab(id)
            assertTrue(type.isInstance(shown()) && shown() !== before)
        }
    }

    @Test
    fun feedItemOpensItsDetails() {
        val feed = find<RecyclerView>(R.id.mediaContainer)
        until { feed.childCount == 2 }
        feed.getChildAt(1).performClick()
        val details = Robolectric.buildActivity(MediaDetailsActivity::class.java, started()).setup().get()
        assertEquals(listOf("Resultados de la gira del norte", "Tres noches con lleno total."),
            texts(details.window.decorView))
    }

    @Test
    fun cardsOpenTheirLinks() {
        click(R.id.media1Card)
        assertEquals("googlechrome://navigate?url=https://www.facebook.com/examplepromoter", started().dataString)
        // Once no app takes the googlechrome scheme, the plain URL goes to the browser.
        shadowOf(app).checkActivities(true)
        val browser = ComponentName("browser", "Browser")
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW)
            .apply { addDataScheme("https"); addCategory(Intent.CATEGORY_DEFAULT) })
        click(R.id.media4Card)
        assertEquals("https://www.tiktok.com/@examplepromoter", started().dataString)
        click(R.id.calendarCard)
        assertEquals(CalendarActivity::class.java.name, started().component!!.className)
    }

    @Test
    fun calendarTapOnAMatchDayShowsIt() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        val calendar = Robolectric.buildActivity(CalendarActivity::class.java).setup().get()
        val grid = find<RecyclerView>(R.id.calendarGrid, calendar)
        until { grid.childCount > 0 }
        // Day d of January 2027, the sample matches' month, after its title and five blanks.
        val cell = { d: Int -> grid.layoutManager!!.findViewByPosition(d + 5) as MaterialCardView }
        val panel = { listOf(R.id.tvMatch, R.id.tvVenue, R.id.tvMatchInfo).map { find<TextView>(it, calendar) }
            .filter { it.isShown }.map { it.text } }
        cell(1).performClick()
        assertEquals(listOf("", "", ""), panel())
        assertEquals(listOf(Color.WHITE, 0xFFFFB300.toInt(), 0xFFBDBDBD.toInt()),
            listOf(1, 2, 3).map { cell(it).cardBackgroundColor.defaultColor })
        assertEquals(listOf("2", "Los Guerreros"), texts(cell(2)))
        cell(2).performClick()
        until { cell(2).strokeColor == Color.BLACK }
        assertEquals(listOf("Los Guerreros", "20:30 Hrs", "Función de aniversario"), panel())
        cell(9).performClick()
        assertEquals(listOf("Los Gemelos", "20:30 Hrs"), panel())
        find<Toolbar>(R.id.toolbar, calendar).menu.performIdentifierAction(0, 0)
        assertTrue(calendar.isFinishing)
    }

    /** Opens the roster and, with [row], the pager at that row of the list; gives what it shows. */
    private fun roster(row: Int? = null): List<String> {
        tab(R.id.menu_results)
        until { screen.size > 8 }
        row ?: return screen
        (find<ViewGroup>(R.id.rosterContainer).getChildAt(0) as ViewGroup).getChildAt(row).performClick()
        until { activity.findViewById<View>(R.id.tvFighter)?.isShown == true }
        return screen
    }

    @Test
    fun rosterGroupsFightersByPosition() = assertEquals(listOf("LUCHADORES", "TECNICO", "Halcón Dorado", "Titán Azul",
        "RUDO", "Sombra Roja", "Cuervo Negro", "Equipo", "La Tormenta"), roster())

    @Test
    fun tapOpensThePagerAndBackReturnsToTheList() {
        assertEquals(listOf("LUCHADORES", "Titán Azul", "1.85", "102 Kg", "Técnico"), roster(2))
        activity.onBackPressed()
        until { screen.contains("Equipo") }
        assertEquals(listOf("LUCHADORES", "Cuervo Negro", "-", "-", "Rudo"), roster(5))
        assertTrue(listOf(R.id.ivInstagram, R.id.ivFacebook, R.id.ivTwitter, R.id.ivTikTok).none { find<View>(it).isShown })
        activity.onBackPressed()
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun fighterLinksOpenTheAppWhenInstalledElseTheWeb() {
        roster(1)
        click(R.id.ivInstagram)
        assertEquals("http://instagram.com/halcondorado", started().dataString)
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.twitter.android" })
        click(R.id.ivTwitter)
        assertEquals("com.twitter.android twitter://user?screen_name=halcondorado", started().run { "$`package` $data" })
        click(R.id.ivTikTok)
        assertEquals("googlechrome://navigate?url=https://www.tiktok.com/@halcondorado", started().dataString)
    }

    @Test
    fun ticketsListThePromotersEvents() {
        tab(R.id.menu_tickets)
        until { screen.size == 3 }
        assertEquals(listOf("Boletos", "Noche de Campeones\n2027-01-02 20:30 · Arena Central",
            "Guerra de Titanes\n2027-02-13 19:00 · Arena Norte"), screen)
    }

    private fun signIn(email: String): List<String> {
        tab(R.id.menu_profile)
        find<EditText>(R.id.etEmail).setText(email)
        click(R.id.btnSession)
        until { find<TextView>(R.id.tvSession).text.isNotEmpty() }
        return screen
    }

    @Test
    fun ordersShowOnlyWhileSignedIn() {
        tab(R.id.menu_orders)
        assertEquals(listOf("Mis órdenes", "Inicia sesión para ver tus órdenes"), screen)
        signIn("ana@example.com")
        tab(R.id.menu_orders)
        until { screen.size == 2 }
        assertEquals(listOf("Mis órdenes", "Orden A-1001: Noche de Campeones\n2 boletos"), screen)
    }

    @Test
    fun profileSignsInAndOut() {
        assertEquals(listOf("Ana Pérez\nana@example.com", "Cerrar sesión"), signIn("ana@example.com"))
        click(R.id.btnSession)
        assertEquals(listOf("ana@example.com", "Iniciar sesión"), screen)
        assertTrue(!activity.isFinishing)
    }

    @Test
    fun signInRefusesAnEmptyEmailAndAnUnknownAccount() {
        assertEquals(listOf("Escribe tu correo", " ", "Iniciar sesión"), signIn(" "))
        assertEquals(listOf("Cuenta no encontrada", "nadie@example.com", "Iniciar sesión"), signIn("nadie@example.com"))
    }
}

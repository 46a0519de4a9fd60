/*
 * Lists the app's main screens as a closed set of singleton objects. Each holds a factory that
 * builds a new fragment every time it is called, so callers pick a screen by its type and create
 * its fragment only when needed.
 */
package com.sollezo.aaa.model

import androidx.fragment.app.Fragment
import com.sollezo.aaa.ui.fighters.FightersFragment
import com.sollezo.aaa.ui.home.HomeFragment
import com.sollezo.core.extensions.withArguments
import com.sollezo.core.ui.auth.SessionManagerFragment
import com.sollezo.core.ui.orders.SollezoOrdersFragment
import com.sollezo.tickets.ui.events.EventsFragment

sealed class MainScreen(val fragmentFactory: () -> Fragment) {
    object Home : MainScreen({ HomeFragment.newInstance() })
    object Roster : MainScreen({ FightersFragment.newInstance() })
    object Tickets : MainScreen({ EventsFragment.newInstance(true) })
    object Orders : MainScreen({ SollezoOrdersFragment.newInstance().withArguments(
        "SHOW_TOOLBAR" to true
    ) })
    object Profile : MainScreen({ SessionManagerFragment.newInstance(false) })
}

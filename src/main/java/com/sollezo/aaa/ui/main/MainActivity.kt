/*
 * Hosts the bottom navigation and swaps the main container's fragment to match the screen held by
 * MainViewModel. A menu tap only records the chosen MainScreen in the view model. The observer set
 * up in onCreate then replaces the fragment using that screen's fragmentFactory, so the view model
 * stays the one holder of the current screen. Back handling reads both view models, so the roster
 * pager can return to its list before the activity handles back.
 */
package com.sollezo.aaa.ui.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.sollezo.aaa.R
import com.sollezo.aaa.model.MainScreen
import com.sollezo.aaa.viewmodel.MainViewModel
import com.sollezo.core.extensions.nonNullObserve
import com.sollezo.teams.models.RosterMode
import com.sollezo.teams.viewmodels.RosterViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.koin.androidx.viewmodel.ext.android.viewModel

class MainActivity : AppCompatActivity() {
    private val mainViewModel: MainViewModel by viewModel()
    private val rosterViewModel: RosterViewModel by viewModel()

    /**
     * Returning true marks the tapped item as selected, while an unknown id returns false and
     * leaves the selection as it was.
     */
    private val onNavigationItemSelectedListener =
        BottomNavigationView.OnNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.menu_home -> {
                    mainViewModel.setScreen(MainScreen.Home)
                    true
                }
                R.id.menu_tickets -> {
                    mainViewModel.setScreen(MainScreen.Tickets)
                    true
                }
                R.id.menu_orders -> {
                    mainViewModel.setScreen(MainScreen.Orders)
                    true
                }
                R.id.menu_profile -> {
                    mainViewModel.setScreen(MainScreen.Profile)
                    true
                }
                // The results menu item maps to the Roster screen.
                R.id.menu_results -> {
                    mainViewModel.setScreen(MainScreen.Roster)
                    true
                }
                else -> false
            }
        }

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        findViewById<BottomNavigationView>(R.id.navigation)
            .setOnNavigationItemSelectedListener(onNavigationItemSelectedListener)
        // Each screen received triggers a replace with a new fragment from fragmentFactory. The
        // transaction is never added to the back stack, so back does not step between tabs.
        mainViewModel.screen.nonNullObserve(this) { screen ->
            supportFragmentManager.beginTransaction()
                .apply {
                    replace(R.id.mainContainer, screen.fragmentFactory())
                }
                .commit()
        }
    }

    // On the roster screen, back first leaves the pager and returns to the list.
    override fun onBackPressed() {
        // When the screen or mode value is null, this check fails and the default back behaviour
        // runs.
        if (mainViewModel.screen.value == MainScreen.Roster && rosterViewModel.mode.value is RosterMode.Pager) {
            rosterViewModel.setMode(RosterMode.List)
        } else {
            super.onBackPressed()
        }
    }
}

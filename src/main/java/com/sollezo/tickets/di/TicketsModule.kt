/*
 * Gives EventsViewModel the shared SollezoApi and appName, which it uses as the promoter name in
 * its path.
 */
package com.sollezo.tickets.di

import com.sollezo.tickets.ui.events.EventsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

fun getSollezoTicketsModule(appName: String) = module {
    viewModel { EventsViewModel(get(), appName) }
}

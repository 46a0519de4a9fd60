/*
 * Koin module that builds each team ViewModel with the shared SollezoApi for Koin's viewModel
 * delegates in the team screens.
 */
package com.sollezo.teams.di

import com.sollezo.teams.viewmodels.*
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

fun getSollezoTeamModule() = module {
    viewModel { RosterViewModel(get()) }
    viewModel { MediaViewModel(get()) }
    viewModel { CalendarViewModel(get()) }
}

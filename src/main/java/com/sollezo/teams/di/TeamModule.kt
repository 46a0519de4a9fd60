package com.sollezo.teams.di

import com.sollezo.teams.viewmodels.CalendarViewModel
import com.sollezo.teams.viewmodels.MediaViewModel
import com.sollezo.teams.viewmodels.RosterViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

fun getSollezoTeamModule() = module {
    viewModel { RosterViewModel(get()) }
    viewModel { MediaViewModel(get()) }
    viewModel { CalendarViewModel(get()) }
}

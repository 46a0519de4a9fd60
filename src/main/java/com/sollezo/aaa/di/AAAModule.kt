/*
 * A Koin module that gives screens a MainViewModel through viewModel injection.
 */
package com.sollezo.aaa.di

import com.sollezo.aaa.viewmodel.MainViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val aaaModule = module {
    viewModel {
        MainViewModel()
    }
}

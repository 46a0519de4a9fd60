/*
 * Starts Koin for the application with one shared SollezoApi built from the api_base_url string,
 * followed by the caller's two module lists in that order.
 */
package com.sollezo.core.lifecycle

import android.app.Application
import com.sollezo.core.R
import com.sollezo.core.api.SollezoApi
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import org.koin.dsl.module

fun startSollezo(application: Application, programId: Int, appPromoterName: String, modules: List<Module>,
    appModule: List<Module>) = startKoin {
    androidContext(application)
    modules(module {
        // single makes every get<SollezoApi>() return this same instance.
        single { SollezoApi(application.getString(R.string.api_base_url), programId, appPromoterName) }
    } + modules + appModule)
}

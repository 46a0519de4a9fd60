/*
 * Starts the app's shared framework when the process is created. It passes this Application, a
 * program id, the promoter name from the string resources, the team and ticket modules, and this
 * app's own dependency module to startSollezo.
 */
package com.sollezo.aaa

import android.app.Application
import com.sollezo.aaa.di.aaaModule
import com.sollezo.core.lifecycle.startSollezo
import com.sollezo.teams.di.getSollezoTeamModule
import com.sollezo.tickets.di.getSollezoTicketsModule

class AAAApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        startSollezo(
            application = this,
            programId = 75,
            appPromoterName = getString(R.string.app_name_aaa),
            modules = listOf(
                getSollezoTeamModule(),
                getSollezoTicketsModule(getString(R.string.app_name_aaa))
            ),
            appModule = listOf(aaaModule)
        )
    }
}

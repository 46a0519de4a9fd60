/*
 * Roster screen for fighters that reuses BMTeamRosterFragment and only supplies the factories it
 * calls for the list and the pager.
 */
package com.sollezo.aaa.ui.fighters

import com.sollezo.core.extensions.withArguments
import com.sollezo.teams.models.TeamPlayer
import com.sollezo.teams.ui.roster.BMTeamPlayerListFragment
import com.sollezo.teams.ui.roster.BMTeamPlayerPagerFragment
import com.sollezo.teams.ui.roster.BMTeamRosterFragment

class FightersFragment : BMTeamRosterFragment() {
    override val playerListFragmentFactory: () -> BMTeamPlayerListFragment = {
        FightersListFragment()
    }
    override val playerPagerFragmentFactory: (TeamPlayer) -> BMTeamPlayerPagerFragment = {
        FightersPagerFragment.newInstance(it)
    }

    companion object {
        @JvmStatic
        fun newInstance() = FightersFragment().withArguments("TITLE" to "LUCHADORES", "CLOSES_ACTIVITY" to false)
    }
}

/*
 * Pager of fighter detail pages that makes a FighterFragment for each player and opens at the
 * player passed to newInstance under SELECTED_PLAYER.
 */
package com.sollezo.aaa.ui.fighters

import androidx.fragment.app.Fragment

import com.sollezo.core.extensions.withArguments
import com.sollezo.teams.models.TeamPlayer
import com.sollezo.teams.ui.roster.BMTeamPlayerPagerFragment

class FightersPagerFragment : BMTeamPlayerPagerFragment() {
    override val playerFragmentFactory: (TeamPlayer) -> Fragment = {
        FighterFragment.newInstance(it)
    }

    companion object {
        @JvmStatic
        fun newInstance(teamPlayer: TeamPlayer) = FightersPagerFragment().withArguments("SELECTED_PLAYER" to teamPlayer)
    }
}

/*
 * Roster screen and its two child screens, linked by one activity-scoped RosterViewModel. The list
 * screen shows players, and a tap sets the mode to Pager with that player. The roster fragment
 * watches the mode and swaps the list or the pager into rosterContainer, and the pager opens at
 * the chosen player.
 */
package com.sollezo.teams.ui.roster

import android.os.Bundle
import android.view.*
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.*
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.sollezo.core.extensions.*
import com.sollezo.teams.R
import com.sollezo.teams.models.*
import com.sollezo.teams.viewmodels.RosterViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Requires the TITLE and CLOSES_ACTIVITY arguments, which are read in onViewCreated.
 */
abstract class BMTeamRosterFragment : Fragment(R.layout.bm_team_roster) {
    abstract val playerListFragmentFactory: () -> BMTeamPlayerListFragment
    abstract val playerPagerFragmentFactory: (TeamPlayer) -> BMTeamPlayerPagerFragment
    private val title: String by argument("TITLE")
    private val closesActivity: Boolean by argument("CLOSES_ACTIVITY")
    /**
     * sharedViewModel scopes this to the activity, so all three fragments see the same mode and
     * players.
     */
    private val rosterViewModel: RosterViewModel by sharedViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showToolbar(title, closesActivity)
        // LiveData also delivers the current mode when the view is recreated, which replaces the
        // child fragment again; the swap is not added to the back stack.
        rosterViewModel.mode.nonNullObserve(viewLifecycleOwner) {
            childFragmentManager.beginTransaction().replace(
                R.id.rosterContainer,
                if (it is RosterMode.Pager) playerPagerFragmentFactory(it.player) else playerListFragmentFactory()
            ).commit()
        }
    }
}

abstract class BMTeamPlayerListFragment : Fragment() {
    abstract val playerAdapter: BMTeamPlayerAdapter
    private val rosterViewModel: RosterViewModel by sharedViewModel()

    /**
     * The list is built in code; its observer feeds the player list to the adapter on every
     * emission.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = playerAdapter
            rosterViewModel.players.nonNullObserve(viewLifecycleOwner) { playerAdapter.submitList(it) }
        }

    /**
     * The mode change makes BMTeamRosterFragment replace this list with a pager opened at the
     * player.
     */
    fun onPlayerClick(player: TeamPlayer) = rosterViewModel.setMode(RosterMode.Pager(player))
}

abstract class BMTeamPlayerPagerFragment : Fragment() {
    abstract val playerFragmentFactory: (TeamPlayer) -> Fragment
    /**
     * Read from arguments as a deserialized copy of the player.
     */
    private val selectedPlayer: TeamPlayer by argument("SELECTED_PLAYER")
    private val rosterViewModel: RosterViewModel by sharedViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ViewPager2(inflater.context).apply {
            // Every emission of players installs a new FragmentStateAdapter built over that list.
            rosterViewModel.players.nonNullObserve(viewLifecycleOwner) { players ->
                adapter = object : FragmentStateAdapter(this@BMTeamPlayerPagerFragment) {
                    override fun getItemCount() = players.size
                    override fun createFragment(position: Int) = playerFragmentFactory(players[position])
                }
                // indexOf uses data class equality, so the copy from arguments still finds its
                // player; false jumps there without animation.
                setCurrentItem(players.indexOf(selectedPlayer), false)
            }
        }
}

/*
 * Abstract calendar screen: it adds a toolbar, lays the grid out seven columns wide, and rebuilds
 * the adapter items from each list of matches the CalendarViewModel emits. Subclasses supply the
 * adapter and react to day taps using the view getters here. BMTeamCalendarActivity hosts such a
 * fragment full-screen.
 */
package com.sollezo.teams.ui.calendar

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.*
import com.sollezo.core.extensions.*
import com.sollezo.teams.R
import com.sollezo.teams.models.BMTeamCalendarItem
import com.sollezo.teams.viewmodels.CalendarViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Requires the CLOSES_ACTIVITY argument, because it is read in onViewCreated.
 */
abstract class BMTeamCalendarFragment : Fragment(R.layout.bm_team_calendar) {
    abstract val calendarAdapter: BMTeamCalendarAdapter
    private val closesActivity: Boolean by argument("CLOSES_ACTIVITY")
    /**
     * Koin's viewModel() scopes this ViewModel to the fragment, so the matches are fetched once
     * per fragment instance.
     */
    private val calendarViewModel: CalendarViewModel by viewModel()

    /**
     * Each of these getters looks the view up again through requireView, so they work only while
     * the view exists.
     */
    val ivReward get() = find<View>(R.id.ivReward)
    val tvTickets get() = find<View>(R.id.tvTickets)
    val tvAway get() = find<View>(R.id.tvAway)
    val awayIndicator get() = find<View>(R.id.awayIndicator)
    val tvLocal get() = find<View>(R.id.tvLocal)
    val localIndicator get() = find<View>(R.id.localIndicator)
    val tvHour get() = find<TextView>(R.id.tvHour)
    val tvMatch get() = find<TextView>(R.id.tvMatch)
    val tvVenue get() = find<TextView>(R.id.tvVenue)
    val tvMatchInfo get() = find<TextView>(R.id.tvMatchInfo)

    private fun <T : View> find(id: Int): T = requireView().findViewById(id)

    /**
     * Subclasses fill the match panel here.
     */
    abstract fun onCalendarDayClick(day: BMTeamCalendarItem.Day)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showToolbar("Calendario", closesActivity)
        find<RecyclerView>(R.id.calendarGrid).let {
            // Seven columns give one calendar week per row.
            it.layoutManager = GridLayoutManager(it.context, 7).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // Month titles span the full row, while blanks and days take one cell each.
                    override fun getSpanSize(position: Int) =
                        if (calendarAdapter.items[position] is BMTeamCalendarItem.Month) 7 else 1
                }
            }
            it.adapter = calendarAdapter
        }
        // Each emission rebuilds every cell, which replaces the adapter's items and triggers a
        // full redraw.
        calendarViewModel.matches.nonNullObserve(viewLifecycleOwner) { calendarAdapter.items = BMTeamCalendarItem.of(it) }
    }
}

abstract class BMTeamCalendarActivity : AppCompatActivity() {
    /**
     * Returns the fragment to host, with any arguments it needs already set.
     */
    abstract fun getCalendarFragment(): BMTeamCalendarFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the FragmentManager restores the fragment itself, and adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, getCalendarFragment()).commit()
        }
    }
}

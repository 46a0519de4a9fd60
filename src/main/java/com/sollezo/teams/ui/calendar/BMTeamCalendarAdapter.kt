/*
 * RecyclerView adapter for the calendar grid built by BMTeamCalendarItem.of: day cells come from a
 * subclass-supplied holder, while month titles and blanks share a plain TextView holder. It also
 * keeps the single selected day position and reports taps on days that have a match.
 */
package com.sollezo.teams.ui.calendar

import android.view.*
import android.widget.*
import androidx.recyclerview.widget.RecyclerView
import com.sollezo.teams.models.BMTeamCalendarItem
import com.sollezo.teams.models.BMTeamCalendarItem.*

abstract class BMTeamCalendarAdapter(private val onDayClick: (Day) -> Unit) :
    RecyclerView.Adapter<BMTeamCalendarHolder>() {
    // Any replacement redraws the whole grid.
    var items = listOf<BMTeamCalendarItem>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    // -1 means nothing is selected yet.
    var selectedCalendarItem = -1
        private set

    abstract fun getDayHolder(parent: ViewGroup): BMTeamCalendarHolder.DayHolder

    fun dayOfMonthHasMatch(item: Day) = item.calendarMatch != null

    fun isLocal(item: Day) = item.calendarMatch?.local == true

    // Ignores positions that are not days or that have no match; otherwise it redraws the old and
    // new cells and then reports the day.
    fun selectDay(position: Int) {
        val day = items[position] as? Day ?: return
        if (!dayOfMonthHasMatch(day)) return
        if (selectedCalendarItem >= 0) notifyItemChanged(selectedCalendarItem)
        selectedCalendarItem = position
        notifyItemChanged(position)
        onDayClick(day)
    }

    override fun getItemCount() = items.size

    // View type 1 is a day, and 0 covers both month titles and blanks.
    override fun getItemViewType(position: Int) = if (items[position] is Day) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        if (viewType == 1) getDayHolder(parent) else BMTeamCalendarHolder(TextView(parent.context))

    // A blank gets null text, which leaves its cell empty.
    override fun onBindViewHolder(holder: BMTeamCalendarHolder, position: Int) {
        val item = items[position]
        if (item is Day) (holder as BMTeamCalendarHolder.DayHolder).bind(item)
        else (holder.itemView as TextView).text = (item as? Month)?.title
    }
}

/**
 * Open so that it can serve directly for title and blank cells.
 */
open class BMTeamCalendarHolder(v: View) : RecyclerView.ViewHolder(v) {
    /**
     * The base bind fills only the day number and the away team; tvInfo and ivSpecialDate are left
     * for subclasses.
     */
    abstract class DayHolder(v: View) : BMTeamCalendarHolder(v) {
        abstract val tvDay: TextView
        abstract val tvInfo: TextView?
        abstract val tvTeam: TextView?
        abstract val ivSpecialDate: ImageView?

        open fun bind(item: Day) {
            tvDay.text = item.dayOfMonth.toString()
            tvTeam?.text = item.calendarMatch?.awayTeamName
        }
    }
}

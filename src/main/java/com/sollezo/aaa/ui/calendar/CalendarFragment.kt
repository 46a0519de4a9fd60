/*
 * Customizes the shared team calendar screen. Its adapter draws each day as a card, filled and
 * outlined when a match falls on that day and plain white otherwise. The adapter is built with
 * onCalendarDayClick as its callback, which passes the day's match to setSelectedInfo to fill the
 * info panel. onViewCreated hides the base views this screen does not use and leaves only the
 * match line.
 */
package com.sollezo.aaa.ui.calendar

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.sollezo.aaa.R
import com.sollezo.core.extensions.dp_i
import com.sollezo.core.extensions.withArguments
import com.sollezo.teams.db.entity.CalendarMatch
import com.sollezo.teams.models.BMTeamCalendarItem
import com.sollezo.teams.ui.calendar.BMTeamCalendarAdapter
import com.sollezo.teams.ui.calendar.BMTeamCalendarFragment
import com.sollezo.teams.ui.calendar.BMTeamCalendarHolder
import com.google.android.material.card.MaterialCardView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * AAA Calendar Fragment
 */
class CalendarFragment : BMTeamCalendarFragment() {

    companion object {

        private const val ARG_CLOSES_ACTIVITY = "CLOSES_ACTIVITY"

        fun newInstance(closesActivity: Boolean = false): CalendarFragment =
            CalendarFragment().withArguments(ARG_CLOSES_ACTIVITY to closesActivity)

    }

    /**
     * Anonymous subclass of the base adapter that uses AAADayHolder for day cells. The bound
     * reference sends day taps to this fragment's onCalendarDayClick.
     */
    override val calendarAdapter: BMTeamCalendarAdapter = object : BMTeamCalendarAdapter(this::onCalendarDayClick) {
        inner class AAADayHolder(v: View) : BMTeamCalendarHolder.DayHolder(v) {

            override val tvDay: TextView = v.findViewById(R.id.tvDay)
            override val tvInfo: TextView? = v.findViewById(R.id.tvInfo)
            override val tvTeam: TextView? = v.findViewById(R.id.tvTeam)
            override val ivSpecialDate: ImageView? = v.findViewById(R.id.ivSpecialDate)

            private val cardContainer: MaterialCardView = v.findViewById(R.id.cardContainer)

            /**
             * Tapping a card selects the day at the holder's current adapter position.
             */
            init {
                itemView.setOnClickListener {
                    selectDay(adapterPosition)
                }
            }

            override fun bind(item: BMTeamCalendarItem.Day) {
                super.bind(item)

                ivSpecialDate?.isVisible = false

                // Days with a match get a colour chosen by isLocal and a stroke from 2f. Other
                // days get a white card and a divider-coloured stroke from 1f.
                if (dayOfMonthHasMatch(item)) {

                    cardContainer.setCardBackgroundColor(
                        ContextCompat.getColor(
                            itemView.context,
                            if (isLocal(item)) R.color.bm_colorPrimary else R.color.bm_disabled
                        )
                    )

                    cardContainer.setContentPadding(0, 0, 0, 0)
                    cardContainer.strokeWidth = itemView.dp_i(2f)
                    // Highlight the selected day with a black stroke
                    cardContainer.strokeColor = ContextCompat.getColor(
                        itemView.context, if (selectedCalendarItem == adapterPosition)
                            android.R.color.black
                        else
                            android.R.color.transparent
                    )

                    // The team label is shown only on match days. The else branch takes it out of
                    // the layout with isGone.
                    tvTeam?.isVisible = true
                } else {

                    tvTeam?.isGone = true

                    cardContainer.setCardBackgroundColor(Color.WHITE)
                    cardContainer.setContentPadding(0, 0, 0, 0)
                    cardContainer.strokeWidth = itemView.dp_i(1f)
                    cardContainer.strokeColor = ContextCompat.getColor(itemView.context, R.color.bm_dividerColor)

                }
            }
        }

        // Inflates without attaching to parent, so the RecyclerView can add the view itself.
        override fun getDayHolder(parent: ViewGroup): BMTeamCalendarHolder.DayHolder {
            return AAADayHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_bm_team_calendar_day, parent, false)
            )
        }
    }

    override fun onCalendarDayClick(day: BMTeamCalendarItem.Day) {
        // A day without calendarMatch leaves the info panel unchanged.
        day.calendarMatch?.let { setSelectedInfo(it) }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Hidden after super.onViewCreated, so the panel shows tvMatch but no reward, ticket, team
        // or hour views.
        ivReward.isGone = true
        tvTickets.isGone = true
        tvAway.isGone = true
        awayIndicator.isGone = true
        tvLocal.isGone = true
        localIndicator.isGone = true
        tvHour.isGone = true

        tvMatch.isVisible = true
    }

    /**
     * Puts the away team in tvMatch, the match time in tvVenue and the description in tvMatchInfo.
     */
    private fun setSelectedInfo(match: CalendarMatch) {

        tvMatch.text = match.awayTeamName

        // Match date is stored in seconds
        val hour: String = match.date?.let {

            val format = SimpleDateFormat("HH:mm 'Hrs'", Locale.getDefault())
            // Seconds are turned into milliseconds. For example, 3600 becomes 3,600,000 ms, one
            // hour after the epoch, and it is formatted in the device time zone as hours:minutes
            // followed by the literal Hrs.
            val date = Date(it * 1000)

            format.format(date)

        } ?: ""

        // A match with a null date leaves tvVenue empty.
        tvVenue.text = hour

        // Hidden when the description is null or empty. A description made only of spaces is not
        // empty, so it stays visible.
        tvMatchInfo.isGone = match.description?.isEmpty() ?: true

        tvMatchInfo.text = match.description ?: ""
    }

}

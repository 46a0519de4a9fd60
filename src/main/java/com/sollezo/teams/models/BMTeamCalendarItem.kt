/*
 * Turns a flat list of matches into month-grid cells: a title, leading blanks, then one cell per
 * day, with each day holding that day's match or null. Each month in the result contains at least
 * one match.
 */
package com.sollezo.teams.models

import com.sollezo.teams.db.entity.CalendarMatch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Calendar.*

sealed class BMTeamCalendarItem {
    data class Month(val title: String) : BMTeamCalendarItem()
    object Blank : BMTeamCalendarItem()
    data class Day(val dayOfMonth: Int, val calendarMatch: CalendarMatch?) : BMTeamCalendarItem()

    companion object {
        fun of(matches: List<CalendarMatch>): List<BMTeamCalendarItem> {
            // One Calendar in the default time zone is reused for every conversion, so the day a
            // timestamp falls on depends on that zone.
            val calendar = Calendar.getInstance()
            // Key is (year*12+month)*100+day; for 2 January 2027, that is (2027*12+0)*100+2 =
            // 2432402. If two matches share a day, associateBy keeps the later one.
            val byDay = matches.filter { it.date != null }.associateBy {
                calendar.timeInMillis = it.date!! * 1000
                (calendar[YEAR] * 12 + calendar[MONTH]) * 100 + calendar[DAY_OF_MONTH]
            }
            // key/100 gives a month index, which is sorted ascending, so months come in date
            // order.
            return byDay.keys.map { it / 100 }.distinct().sorted().flatMap { month ->
                calendar.clear()
                // month/12 is the year and month%12 is the zero-based month.
                calendar.set(month / 12, month % 12, 1)
                // The blank count is the first day's offset from the locale's first weekday; 1
                // January 2027 is a Friday (6), so with Sunday (1) first, (6-1+7)%7 gives 5
                // blanks.
                listOf(Month(SimpleDateFormat("MMMM yyyy").format(calendar.time))) +
                    List((calendar[DAY_OF_WEEK] - calendar.firstDayOfWeek + 7) % 7) { Blank } +
                    (1..calendar.getActualMaximum(DAY_OF_MONTH)).map { Day(it, byDay[month * 100 + it]) }
            }
        }
    }
}

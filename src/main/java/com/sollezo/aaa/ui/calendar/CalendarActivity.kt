/*
 * Specializes the team calendar activity so that it hosts this app's CalendarFragment, built with
 * closesActivity set to true.
 */
package com.sollezo.aaa.ui.calendar

import com.sollezo.teams.ui.calendar.BMTeamCalendarActivity
import com.sollezo.teams.ui.calendar.BMTeamCalendarFragment

/**
 * AAA Calendar activity
 */
class CalendarActivity : BMTeamCalendarActivity() {

    override fun getCalendarFragment(): BMTeamCalendarFragment {
        return CalendarFragment.newInstance(true)
    }

}

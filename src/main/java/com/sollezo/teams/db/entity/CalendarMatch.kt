/*
 * One calendar entry parsed from JSON; date is in seconds, since BMTeamCalendarItem multiplies it
 * by 1000, and entries with a null date are dropped there.
 */
package com.sollezo.teams.db.entity

data class CalendarMatch(val date: Long?, val awayTeamName: String?, val local: Boolean, val description: String?)

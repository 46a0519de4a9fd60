/*
 * ViewModels that each request one program-scoped list from SollezoApi when they are constructed,
 * so each instance fetches its list once.
 */
package com.sollezo.teams.viewmodels

import androidx.lifecycle.*
import com.sollezo.core.api.SollezoApi
import com.sollezo.teams.db.entity.CalendarMatch
import com.sollezo.teams.models.*

class RosterViewModel(api: SollezoApi) : ViewModel() {
    // The roster starts in list mode.
    val mode = MutableLiveData<RosterMode>(RosterMode.List)
    val players = api.list("programs/${api.programId}/players", TeamPlayer::class.java)

    fun setMode(mode: RosterMode) {
        this.mode.value = mode
    }
}

class MediaViewModel(api: SollezoApi) : ViewModel() {
    val pagedNewsFeedItems = api.list("programs/${api.programId}/media", MediaItem::class.java)
}

class CalendarViewModel(api: SollezoApi) : ViewModel() {
    val matches = api.list("programs/${api.programId}/calendar", CalendarMatch::class.java)
}

package com.sollezo.teams.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sollezo.core.api.SollezoApi
import com.sollezo.teams.db.entity.CalendarMatch
import com.sollezo.teams.models.MediaItem
import com.sollezo.teams.models.RosterMode
import com.sollezo.teams.models.TeamPlayer

class RosterViewModel(api: SollezoApi) : ViewModel() {
    private val _mode = MutableLiveData<RosterMode>(RosterMode.List)
    val mode: LiveData<RosterMode> = _mode
    val players = api.list("programs/${api.programId}/players", TeamPlayer::class.java)

    fun setMode(mode: RosterMode) {
        _mode.value = mode
    }
}

class MediaViewModel(api: SollezoApi) : ViewModel() {
    val pagedNewsFeedItems = api.list("programs/${api.programId}/media", MediaItem::class.java)
}

class CalendarViewModel(api: SollezoApi) : ViewModel() {
    val matches = api.list("programs/${api.programId}/calendar", CalendarMatch::class.java)
}

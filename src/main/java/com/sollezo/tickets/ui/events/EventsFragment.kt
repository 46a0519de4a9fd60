/*
 * Lists the events of the promoter named by the tickets module, one two-line row per event, under
 * an optional toolbar.
 */
package com.sollezo.tickets.ui.events

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.sollezo.core.api.SollezoApi
import com.sollezo.core.extensions.*
import com.sollezo.tickets.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * date is shown exactly as it comes from the JSON, with no parsing.
 */
data class Event(val name: String, val date: String, val venue: String)

/**
 * The promoter name here comes from the module argument, not from api.promoterName.
 */
class EventsViewModel(api: SollezoApi, promoterName: String) : ViewModel() {
    val events = api.list("promoters/$promoterName/events", Event::class.java)
}

class EventsFragment : Fragment(R.layout.sollezo_list) {
    /**
     * Required argument, so create the fragment through newInstance.
     */
    private val showToolbar: Boolean by argument("SHOW_TOOLBAR")
    private val eventsViewModel: EventsViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (showToolbar) showToolbar("Boletos")
        // For example: "Noche de Campeones\n2027-01-02 20:30 · Arena Central".
        showRows(eventsViewModel.events) { "${it.name}\n${it.date} · ${it.venue}" }
    }

    companion object {
        fun newInstance(showToolbar: Boolean) = EventsFragment().withArguments("SHOW_TOOLBAR" to showToolbar)
    }
}

/*
 * Lists the signed-in user's orders for the app's promoter, or shows a sign-in prompt when no
 * email is stored in the session preferences.
 */
package com.sollezo.core.ui.orders

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.sollezo.core.R
import com.sollezo.core.api.SollezoApi
import com.sollezo.core.extensions.*
import com.sollezo.core.ui.auth.SessionManagerFragment
import org.koin.android.ext.android.get

/**
 * Parsed by Gson from the orders JSON, so the field names must match the JSON keys.
 */
data class Order(val id: String, val event: String, val tickets: Int)

class SollezoOrdersFragment : Fragment(R.layout.sollezo_list) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar shows only when SHOW_TOOLBAR is true, so a fragment with no arguments gets
        // none.
        if (arguments?.getBoolean("SHOW_TOOLBAR") == true) showToolbar("Mis órdenes")
        // With no stored email, the message is set and the method returns before any request is
        // made.
        val email = SessionManagerFragment.session(view.context).getString("email", null)
            ?: return view.findViewById<TextView>(R.id.tvMessage).setText("Inicia sesión para ver tus órdenes")
        val api = get<SollezoApi>()
        showRows(api.list("promoters/${api.promoterName}/orders/$email", Order::class.java)) {
            "Orden ${it.id}: ${it.event}\n${it.tickets} boletos"
        }
    }

    companion object {
        fun newInstance() = SollezoOrdersFragment()
    }
}

/*
 * Sign-in and sign-out screen backed by the private "sollezo_session" preferences, which hold
 * email and name. show reads the preferences and redraws the whole view, and after each change to
 * the session it is called again. Sign-in passes the trimmed email to SignIn.lookUp and treats a
 * null result as an unknown account.
 */
package com.sollezo.core.ui.auth

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.*
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.sollezo.core.R
import com.sollezo.core.extensions.*
import org.koin.android.ext.android.get
import standin.SignIn

class SessionManagerFragment : Fragment(R.layout.sollezo_session) {
    /**
     * Read lazily from the arguments, only after a successful sign-in, so an instance built
     * without newInstance fails only at that point.
     */
    private val closesActivity: Boolean by argument("CLOSES_ACTIVITY")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = show(view)

    private fun show(view: View) {
        // Re-read on every show, so the view always reflects the stored session and not a cached
        // copy.
        val session = session(view.context)
        val email = session.getString("email", null)
        val etEmail = view.findViewById<EditText>(R.id.etEmail)
        val tvSession = view.findViewById<TextView>(R.id.tvSession)
        // The email field appears only while signed out.
        etEmail.isVisible = email == null
        // While signed out the text becomes null, which clears any earlier message.
        tvSession.text = email?.let { "${session.getString("name", "")}\n$it" }
        view.findViewById<Button>(R.id.btnSession).apply {
            text = if (email == null) "Iniciar sesión" else "Cerrar sesión"
            // The listener captures the email from this render, which is why each session change
            // calls show again to rebind it.
            setOnClickListener {
                when {
                    email != null -> {
                        // clear() removes every key in the session file, both email and name.
                        session.edit().clear().apply()
                        show(view)
                    }
                    // A whitespace-only entry counts as blank and sends no request.
                    etEmail.text.isBlank() -> tvSession.text = "Escribe tu correo"
                    else -> SignIn.lookUp(get(), etEmail.text.trim().toString()).observe(viewLifecycleOwner) {
                        if (it == null) tvSession.text = "Cuenta no encontrada" else {
                            session.edit().putString("email", it.email).putString("name", it.name).apply()
                            // After a successful sign-in the screen either finishes its host
                            // activity or redraws as signed in.
                            if (closesActivity) requireActivity().finish() else show(view)
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * The same preferences file is read by SollezoOrdersFragment to find the signed-in email.
         */
        fun session(context: Context) = context.getSharedPreferences("sollezo_session", Context.MODE_PRIVATE)

        fun newInstance(closesActivity: Boolean) =
            SessionManagerFragment().withArguments("CLOSES_ACTIVITY" to closesActivity)
    }
}

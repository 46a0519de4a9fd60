// Stand-in for the sign-in service: the API's account for the email, or null; no password.
package standin

import androidx.lifecycle.LiveData
import com.sollezo.core.api.SollezoApi

data class Account(val email: String, val name: String)

object SignIn {
    fun lookUp(api: SollezoApi, email: String): LiveData<Account?> = api.get("accounts/$email", Account::class.java, null)
}

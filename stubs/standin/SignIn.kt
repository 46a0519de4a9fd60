// Stand-in for the platform's sign-in service, which can't be had here: it looks the account up
// on the API (accounts/<email>) and checks no password. An unknown account gives null.
package standin

import androidx.lifecycle.LiveData
import com.sollezo.core.api.SollezoApi

data class Account(val email: String, val name: String)

object SignIn {
    fun lookUp(api: SollezoApi, email: String): LiveData<Account?> =
        api.get("accounts/$email", Account::class.java, null)
}

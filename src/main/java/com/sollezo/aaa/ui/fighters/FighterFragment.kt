/*
 * Shows the detail page for one fighter, rebuilt from the TeamPlayer stored in the fragment
 * arguments. onCreateView inflates the layout, then onViewCreated loads the photo with Glide,
 * cropped to fill, and fills in the name, height, weight and position text. Each social icon gets
 * a click handler and is hidden when its handle is null or empty. Instagram, Facebook and Twitter
 * clicks go to openPlayerSocialNetwork with an app package, an app deep-link URI and a web URL.
 * TikTok clicks go to openMediaUrl instead. Build the fragment through newInstance so the argument
 * is present when fighter is first read.
 */
package com.sollezo.aaa.ui.fighters

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.sollezo.aaa.R
import com.sollezo.core.extensions.argument
import com.sollezo.core.extensions.withArguments
import com.sollezo.teams.extensions.openPlayerSocialNetwork
import com.sollezo.teams.models.TeamPlayer
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class FighterFragment : Fragment() {
    /**
     * Read through argument under ARG_PLAYER, the same key newInstance writes, so both must stay
     * in step.
     */
    private val fighter: TeamPlayer by argument(ARG_PLAYER)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_fighter, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Glide.with(this)
                .load(fighter.image)
                .apply(RequestOptions.centerCropTransform())
                .into(requireView().findViewById<ImageView>(R.id.ivFighter))
        requireView().findViewById<TextView>(R.id.tvFighter).text = fighter.name
        // A null height shows "-", otherwise its toString, so 180 shows "180"; weight 90 below
        // shows "90 Kg".
        requireView().findViewById<TextView>(R.id.tvFighterHeight).text = fighter.height?.toString() ?: "-"
        requireView().findViewById<TextView>(R.id.tvFighterWeight).text = fighter.weight?.let {
            "$it Kg"
        } ?: "-"
        // Only the exact strings "RUDO" and "TECNICO" map to string resources; any other value,
        // null included, leaves the text empty.
        requireView().findViewById<TextView>(R.id.tvFighterPosition).text = when (fighter.position) {
            "RUDO" -> getString(R.string.rudo)
            "TECNICO" -> getString(R.string.tecnico)
            else -> ""
        }
        requireView().findViewById<ImageView>(R.id.ivInstagram).setOnClickListener {
            // The context is null once the fragment is detached, and then the click does nothing.
            context?.let {
                it.openPlayerSocialNetwork(
                        "com.instagram.android",
                        Uri.parse("http://instagram.com/_u/${fighter.instagramUrl}"),
                        "http://instagram.com/${fighter.instagramUrl}")
            }
        }
        // Hiding the icon when the handle is null or "" means the listener above only runs with a
        // handle to put in the URLs.
        requireView().findViewById<ImageView>(R.id.ivInstagram).visibility = if (fighter.instagramUrl.isNullOrEmpty()) View.GONE else View.VISIBLE

        requireView().findViewById<ImageView>(R.id.ivFacebook).setOnClickListener {
            context?.let { ctx ->
                ctx.openPlayerSocialNetwork(
                        "com.facebook.katana",
                        Uri.parse("fb://facewebmodal/f?href=https://facebook.com/${fighter.facebookUrl}"),
                        "https://facebook.com/${fighter.facebookUrl}")
            }
        }
        requireView().findViewById<ImageView>(R.id.ivFacebook).visibility = if (fighter.facebookUrl.isNullOrEmpty()) View.GONE else View.VISIBLE

        requireView().findViewById<ImageView>(R.id.ivTwitter).setOnClickListener {
            context?.let { ctx ->
                ctx.openPlayerSocialNetwork(
                        "com.twitter.android",
                        Uri.parse("twitter://user?screen_name=${fighter.twitterUrl}"),
                        "https://twitter.com/${fighter.twitterUrl}")
            }
        }
        requireView().findViewById<ImageView>(R.id.ivTwitter).visibility = if (fighter.twitterUrl.isNullOrEmpty()) View.GONE else View.VISIBLE

        // TikTok has no app deep link here, so it goes through openMediaUrl rather than
        // openPlayerSocialNetwork.
        requireView().findViewById<ImageView>(R.id.ivTikTok).setOnClickListener {
            openMediaUrl("https://www.tiktok.com/${fighter.tiktokUrl}")
        }
        requireView().findViewById<ImageView>(R.id.ivTikTok).visibility = if (fighter.tiktokUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    private fun openMediaUrl(url: String) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("googlechrome://navigate?url=$url")))
        } catch (ex: Exception) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }

    companion object {
        private const val ARG_PLAYER = "PLAYER"

        @JvmStatic
        fun newInstance(player: TeamPlayer) = FighterFragment().withArguments(ARG_PLAYER to player)
    }
}

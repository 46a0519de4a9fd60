/*
 * Builds the home screen: it inflates the layout, fills a media feed container from the view
 * model's paged list, loads four social icons with Glide and wires five cards to external links or
 * the calendar screen. The feed adapter lasts as long as the fragment, but the list observation is
 * tied to the view lifecycle. So each recreated view re-attaches the same adapter and starts a new
 * subscription. A feed item tap opens the details screen, and a social card tap goes through
 * openMediaUrl.
 */
package com.sollezo.aaa.ui.home

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.sollezo.aaa.R
import com.sollezo.aaa.ui.calendar.CalendarActivity
import com.sollezo.core.extensions.nonNullObserve
import com.sollezo.teams.ui.media.BMTeamMediaAdapter
import com.sollezo.teams.ui.media.MediaDetailsActivity
import com.sollezo.teams.viewmodels.MediaViewModel
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import im.ene.toro.widget.Container
import org.koin.androidx.viewmodel.ext.android.viewModel

class HomeFragment : Fragment() {
    private val mediaViewModel: MediaViewModel by viewModel()

    /**
     * Created once per fragment instance and reused whenever the view is recreated. A tapped item
     * is sent as a Serializable extra.
     */
    private val mediaFeedAdapter by lazy {
        // It is given the fragment's lifecycle rather than the view's, matching this lazy instance
        // that outlives individual views; the trailing lambda handles item clicks.
        BMTeamMediaAdapter<Unit>(
            lifecycle
        ) {
            startActivity(
                Intent(context, MediaDetailsActivity::class.java)
                    .putExtra("MEDIA_ITEM", it)
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs on every onViewCreated, since a recreated view brings a new Container that
        // must be pointed at the same adapter again.
        requireView().findViewById<Container>(R.id.mediaContainer).adapter = mediaFeedAdapter
        // Observing with viewLifecycleOwner ends the subscription when the view is destroyed, so
        // coming back from the back stack does not leave duplicate observers feeding the adapter.
        mediaViewModel.pagedNewsFeedItems.nonNullObserve(viewLifecycleOwner) {
            mediaFeedAdapter.submitList(it)
        }
        Glide.with(this).load(R.drawable.img_home_facebook)
            .into(requireView().findViewById<ImageView>(R.id.ivFacebook))
        Glide.with(this).load(R.drawable.img_home_ig)
            .into(requireView().findViewById<ImageView>(R.id.ivIg))
        Glide.with(this).load(R.drawable.img_home_youtube)
            .into(requireView().findViewById<ImageView>(R.id.ivYoutube))
        Glide.with(this).load(R.drawable.img_home_tiktok)
            .into(requireView().findViewById<ImageView>(R.id.ivTikTok))
        // The four social cards pair with links in the same order as the icons loaded above, each
        // opened through openMediaUrl.
        requireView().findViewById<MaterialCardView>(R.id.media1Card).setOnClickListener {
            openMediaUrl("https://www.facebook.com/examplepromoter")
        }
        requireView().findViewById<MaterialCardView>(R.id.media2Card).setOnClickListener {
            openMediaUrl("https://www.instagram.com/examplepromoter")
        }
        requireView().findViewById<MaterialCardView>(R.id.media3Card).setOnClickListener {
            openMediaUrl("https://www.youtube.com/user/examplepromotertv")
        }
        requireView().findViewById<MaterialCardView>(R.id.media4Card).setOnClickListener {
            openMediaUrl("https://www.tiktok.com/@examplepromoter")
        }
        requireView().findViewById<MaterialCardView>(R.id.calendarCard).setOnClickListener {
            startActivity(Intent(requireContext(), CalendarActivity::class.java))
        }
    }

    // Tries to open the link in Chrome first, falling back to any app that handles the URL.
    private fun openMediaUrl(
        url: String
    ) {
        // The Chrome scheme carries the whole URL as its url parameter; when nothing handles it,
        // startActivity throws and the catch retries with the plain link. The second launch has no
        // catch of its own.
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("googlechrome://navigate?url=$url")
                )
            )
        } catch (e: Exception) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(url)
                )
            )
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = HomeFragment()
    }
}

/*
 * Shows media items as a clickable list and as a full-screen details view. Both use one layout,
 * filled through showMedia; the list leaves out the text and the details screen shows it.
 */
package com.sollezo.teams.ui.media

import android.os.Bundle
import android.view.*
import android.widget.*
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.sollezo.teams.R
import com.sollezo.teams.models.MediaItem

class BMTeamMediaAdapter<T>(val lifecycle: Lifecycle, private val onClick: (MediaItem) -> T) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items = listOf<MediaItem>()

    /**
     * Replaces every item and redraws them all.
     */
    fun submitList(items: List<MediaItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.bm_team_media, parent, false)
    ) {}

    /**
     * The list passes null text, so the description stays empty in rows.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.showMedia(items[position], null)
        holder.itemView.setOnClickListener { onClick(items[position]) }
    }
}

/**
 * The view must contain ivMedia, tvTitle and tvText; Glide ties the image load to this view.
 */
fun View.showMedia(item: MediaItem, text: String?) {
    Glide.with(this).load(item.image).into(findViewById<ImageView>(R.id.ivMedia))
    findViewById<TextView>(R.id.tvTitle).text = item.title
    findViewById<TextView>(R.id.tvText).text = text
}

class MediaDetailsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bm_team_media)
        // Throws if the intent lacks a MediaItem under MEDIA_ITEM.
        val item = intent.getSerializableExtra("MEDIA_ITEM") as MediaItem
        // The decor view serves as the root for the layout's view lookups.
        window.decorView.showMedia(item, item.text)
    }
}

/*
 * Adapter that shows players grouped under their position, with a header row before each group.
 * Subclasses supply both holder types; the player holder fills the number, name and image, and
 * taps report the player.
 */
package com.sollezo.teams.ui.roster

import android.view.*
import android.widget.*
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.sollezo.teams.models.TeamPlayer
import com.sollezo.teams.ui.roster.BMTeamBasePlayerHolder.*

abstract class BMTeamPlayerAdapter(private val onPlayerClick: (TeamPlayer) -> Unit) :
    RecyclerView.Adapter<BMTeamBasePlayerHolder>() {
    // Holds a mix of String headers and TeamPlayer entries, in display order.
    private var rows = listOf<Any>()

    abstract fun getPlayerHolder(parent: ViewGroup): PlayerHolder
    abstract fun getPositionHolder(parent: ViewGroup): PlayerPositionHeaderHolder

    fun submitList(players: List<TeamPlayer>) {
        // Groups keep the order in which each position first appears, and players keep their input
        // order; [A TECNICO, B RUDO, C TECNICO] becomes [TECNICO, A, C, RUDO, B]. A null position
        // falls under an empty header.
        rows = players.groupBy { it.position.orEmpty() }.flatMap { listOf(it.key) + it.value }
        notifyDataSetChanged()
    }

    override fun getItemCount() = rows.size

    // Type 1 is a player, and 0 is a header.
    override fun getItemViewType(position: Int) = if (rows[position] is TeamPlayer) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        if (viewType == 1) getPlayerHolder(parent) else getPositionHolder(parent)

    override fun onBindViewHolder(holder: BMTeamBasePlayerHolder, position: Int) {
        val row = rows[position]
        if (holder is PlayerHolder) {
            // The listener is set again on every bind, so a reused holder reports its current
            // player.
            holder.itemView.setOnClickListener { onPlayerClick(row as TeamPlayer) }
            holder.bind(row as TeamPlayer)
        } else {
            (holder as PlayerPositionHeaderHolder).bind(row as String)
        }
    }
}

abstract class BMTeamBasePlayerHolder(v: View) : RecyclerView.ViewHolder(v) {
    abstract class PlayerHolder(v: View) : BMTeamBasePlayerHolder(v) {
        abstract val tvPlayerNumber: TextView?
        abstract val ivPlayer: ImageView
        abstract val tvPlayer: TextView

        open fun bind(player: TeamPlayer) {
            // A null number clears the text rather than leaving an old value.
            tvPlayerNumber?.text = player.number?.toString()
            tvPlayer.text = player.name
            // Glide loads the image into the view, which is also the request's lifecycle target.
            Glide.with(ivPlayer).load(player.image).into(ivPlayer)
        }
    }

    abstract class PlayerPositionHeaderHolder(v: View) : BMTeamBasePlayerHolder(v) {
        abstract val tvPosition: TextView?

        open fun bind(position: String) {
            // Holders without a position view ignore the header text.
            tvPosition?.text = position
        }
    }
}

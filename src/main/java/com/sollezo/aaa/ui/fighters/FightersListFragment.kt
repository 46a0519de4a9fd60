/*
 * Fighter list for the roster, reusing BMTeamPlayerListFragment with its own row and header
 * holders. The adapter gets onPlayerClick and builds fighter rows from item_fighter and section
 * headers as code-built TextViews. Each row binds a player's image and name through the base
 * holder and passes a tap back to onPlayerClick.
 */
package com.sollezo.aaa.ui.fighters

import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.sollezo.aaa.R
import com.sollezo.core.extensions.dp_i
import com.sollezo.teams.models.TeamPlayer
import com.sollezo.teams.ui.roster.BMTeamBasePlayerHolder.PlayerHolder
import com.sollezo.teams.ui.roster.BMTeamBasePlayerHolder.PlayerPositionHeaderHolder
import com.sollezo.teams.ui.roster.BMTeamPlayerAdapter
import com.sollezo.teams.ui.roster.BMTeamPlayerListFragment

class FightersListFragment : BMTeamPlayerListFragment() {
    override val playerAdapter: BMTeamPlayerAdapter = object: BMTeamPlayerAdapter(::onPlayerClick) {
        override fun getPlayerHolder(parent: ViewGroup): PlayerHolder {
            return FighterHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_fighter, parent, false))
        }

        override fun getPositionHolder(parent: ViewGroup): PlayerPositionHeaderHolder {
            // The header has no layout file; it is a full-width TextView with 16dp padding on all
            // sides, 18sp black text and the proximanova_bold font.
            return FighterHeaderHolder(TextView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                dp_i(16f).let {
                    setPadding(it, it, it, it)
                }
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f)
                setTextColor(Color.BLACK)
                typeface = ResourcesCompat.getFont(context, R.font.proximanova_bold)
            })
        }
    }
    inner class FighterHolder(v: View) : PlayerHolder(v) {
        /**
         * Fighter rows show no number, so this view is null for the base holder.
         */
        override val tvPlayerNumber: TextView? = null
        override val ivPlayer: ImageView = v.findViewById(R.id.ivFighter)
        override val tvPlayer: TextView = v.findViewById(R.id.tvFighter)

        override fun bind(player: TeamPlayer) {
            super.bind(player)
            // Set on every bind, replacing the earlier listener, so a recycled row reports the
            // player now bound to it.
            itemView.setOnClickListener { onPlayerClick(player) }
        }
    }
    inner class FighterHeaderHolder(v: View) : PlayerPositionHeaderHolder(v) {
        /**
         * The safe cast yields null if the view is not a TextView, and bind then sets no text.
         */
        override val tvPosition: TextView? = v as? TextView

        override fun bind(position: String) {
            // An empty position falls back to "Equipo", so players with no position still get a
            // header.
            tvPosition?.text = position.ifEmpty { "Equipo" }
        }
    }
}

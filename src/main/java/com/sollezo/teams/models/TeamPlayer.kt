/*
 * Serializable data models for the roster and media screens, plus the roster's display mode.
 */
package com.sollezo.teams.models

import java.io.Serializable

/**
 * Serializable so that it can travel in the SELECTED_PLAYER fragment argument.
 */
data class TeamPlayer(
    val name: String, val image: String?, val number: Int?, val height: Double?, val weight: Int?, val position: String?,
    val instagramUrl: String?, val facebookUrl: String?, val twitterUrl: String?, val tiktokUrl: String?
) : Serializable

/**
 * Passed whole in the MEDIA_ITEM intent extra to MediaDetailsActivity.
 */
data class MediaItem(val title: String, val text: String?, val image: String?) : Serializable

/**
 * List shows every player, and Pager opens the swipeable view at the given player.
 */
sealed class RosterMode {
    object List : RosterMode()
    data class Pager(val player: TeamPlayer) : RosterMode()
}

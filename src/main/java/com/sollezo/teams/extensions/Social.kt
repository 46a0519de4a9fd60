/*
 * Opens a link in a given app when that app is installed, and otherwise opens its web address.
 */
package com.sollezo.teams.extensions

import android.content.*
import android.net.Uri

/**
 * getPackageInfo throws when the package is not installed, so runCatching falls back to the web
 * intent; startActivity itself is not guarded.
 */
fun Context.openPlayerSocialNetwork(appPackage: String, appUri: Uri, webUrl: String) = startActivity(
    runCatching { packageManager.getPackageInfo(appPackage, 0) }
        .map { Intent(Intent.ACTION_VIEW, appUri).setPackage(appPackage) }
        .getOrDefault(Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)))
)

package com.sollezo.teams.extensions

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

fun Context.openPlayerSocialNetwork(appPackage: String, appUri: Uri, webUrl: String) {
    val intent = try {
        packageManager.getPackageInfo(appPackage, 0)
        Intent(Intent.ACTION_VIEW, appUri).setPackage(appPackage)
    } catch (e: PackageManager.NameNotFoundException) {
        Intent(Intent.ACTION_VIEW, Uri.parse(webUrl))
    }
    startActivity(intent)
}

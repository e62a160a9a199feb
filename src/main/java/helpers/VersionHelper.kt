/*
 * Builds the fixed list of Bible versions offered for each language. Each call creates new Version
 * objects, each filled with a display name, a file name, the localized free-price text and a
 * background drawable. The size field is never set here, so it stays null.
 */
package helpers

import android.content.Context

import com.only5c.bible.R

import misc.MyConstants.Language

import models.Version

fun getEnglishVersions(context: Context): List<Version> {
    val versions = ArrayList<Version>()

    val web = Version()
    web.language = Language.ENGLISH
    web.name = "WEB"
    web.fileName = "WEB"
    web.price = context.getString(R.string.price_free)
    web.backgroundImage = R.drawable.web_bg
    versions.add(web)

    val kjv = Version()
    kjv.language = Language.ENGLISH
    kjv.name = "KJV"
    kjv.fileName = "KJV"
    kjv.price = context.getString(R.string.price_free)
    kjv.backgroundImage = R.drawable.kjv_bg
    // Only KJV overrides titleColor; WEB and ASV keep the Version default, drawer_layout.
    kjv.titleColor = R.color.white
    versions.add(kjv)

    val asv = Version()
    asv.language = Language.ENGLISH
    asv.name = "ASV"
    asv.fileName = "ASV"
    asv.price = context.getString(R.string.price_free)
    asv.backgroundImage = R.drawable.asv_bg
    versions.add(asv)

    return versions
}

fun getSpanishVersions(context: Context): List<Version> {
    val versions = ArrayList<Version>()

    val rvr = Version()
    rvr.language = Language.SPANISH
    rvr.name = "RVR 1960"
    // Unlike the English entries, fileName here differs from the display name.
    rvr.fileName = "RVR1960-Spanish"
    rvr.price = context.getString(R.string.price_free)
    rvr.backgroundImage = R.drawable.rvr_bg
    versions.add(rvr)

    return versions
}

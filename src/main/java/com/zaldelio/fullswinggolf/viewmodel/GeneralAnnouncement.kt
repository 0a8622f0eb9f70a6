/*
 * Immutable record of one announcement, with three separate text slots and a link.
 */
package com.zaldelio.fullswinggolf.viewmodel

import java.util.Date

/**
 * Every property has a default, so lastmodified becomes the creation time.
 */
data class GeneralAnnouncement(
    val announcementTitle: String = "",
    val announcementText1: String = "",
    val announcementText2: String = "",
    val announcementText3: String = "",
    val announcementURL: String ="",
    val lastmodified: Date = Date()
)

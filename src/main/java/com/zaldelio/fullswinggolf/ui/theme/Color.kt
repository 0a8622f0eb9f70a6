/*
 * Two theme colours: cvgablue for names and enabled items, cvgaorange for titles.
 */
package com.zaldelio.fullswinggolf.ui.theme

import androidx.compose.ui.graphics.Color

// The club's colours
val cvgablue = Color(0xFF0B3D91)
val cvgaorange = Color(0xFFF0821E)

// Stand-in for GDPRDialog: data passed when consent must be requested.
package com.michaelflisar.gdprdialog.helper

import com.michaelflisar.gdprdialog.GDPRLocation

class GDPRPreperationData(val location: GDPRLocation)

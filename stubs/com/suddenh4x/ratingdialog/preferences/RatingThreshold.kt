// Stand-in for AwesomeAppRating: minimum stars that lead to the store.
package com.suddenh4x.ratingdialog.preferences

enum class RatingThreshold(val stars: Int) { ONE(1), TWO(2), THREE(3), FOUR(4), FIVE(5) }

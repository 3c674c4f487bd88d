package app.state

/** The user level an app build is made for (AppFlavor's main dimension). */
enum class UserLevel { USER }

package ui

/** The player view's fullscreen handling, which PlayerWebController hands to PlayerBridge; neither calls a member of it. */
interface FullscreenControl

package app.player3

/**
 * Hook handed to the ad SDK before it is initialized; it need not be Parcelable and is then
 * dropped from a parcel.
 */
interface AdBreakConfig

package media.model

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import ads.model.ParcelReader
import java.util.UUID

abstract class MediaTrack2(
    val trackId: String?,
    val kind: TrackKind?,
    val label: String?,
    val uri: String,
    val isEnabled: Boolean,
    val roles: List<MediaTrackRole>
) : Parcelable {

    /**
     * Thumbnail track without label and roles, disabled; the uri defaults to a random UUID.
     */
    constructor(
        trackId: String?,
        uri: String = UUID.randomUUID().toString()
    ) : this(
        trackId, TrackKind.Thumbnail, null, uri, false, emptyList()
    )

    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        trackId = parcel.readString(),
        kind = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) ParcelReader.read(
            parcel,
            TrackKind::class.java.classLoader
        )
        else parcel.readParcelable<Parcelable>(TrackKind::class.java.classLoader)) as TrackKind?,
        label = parcel.readString(),
        uri = parcel.readString()!!,
        isEnabled = parcel.readByte() != 0.toByte(),
        roles = (mutableListOf<MediaTrackRole>().apply {
            // Reads into a mutable list, then returns a read-only copy via toList.
            parcel.readTypedList(
                this,
                MediaTrackRole.CREATOR
            )
        }).toList()
    )

    /**
     * Final, so subclasses all report no special contents.
     */
    final override fun describeContents() = 0

    /**
     * Order must match the Parcel constructor: trackId, kind, label, uri, enabled byte, roles.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(trackId)
        parcel.writeParcelable(kind, flags)
        parcel.writeString(label)
        parcel.writeString(uri)
        parcel.writeByte((if (isEnabled) 1 else 0).toByte())
        parcel.writeTypedList(roles)
    }

    /**
     * Compares runtime classes, so two different subclasses are never equal even with identical
     * fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MediaTrack2

        if (trackId != other.trackId) return false
        if (kind != other.kind) return false
        if (label != other.label) return false
        if (uri != other.uri) return false
        if (isEnabled != other.isEnabled) return false
        if (roles != other.roles) return false

        return true
    }

    /**
     * Hashes the same fields as equals, so equal tracks hash alike.
     */
    override fun hashCode(): Int {
        var result = trackId?.hashCode() ?: 0
        result = 31 * result + (kind?.hashCode() ?: 0)
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + uri.hashCode()
        result = 31 * result + isEnabled.hashCode()
        result = 31 * result + roles.hashCode()
        return result
    }
}

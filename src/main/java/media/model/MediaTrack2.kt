/*
 * Base for parcelable media tracks. The primary constructor holds all fields, a second builds a
 * thumbnail track with no label or roles, and a third rebuilds a track from a Parcel in the order
 * writeToParcel writes it. Equality and hashing cover all six fields and require the same runtime
 * class.
 */
package media.model

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import java.util.UUID

abstract class MediaTrack2(
    val url: String?,
    val kind: TrackType?,
    val label: String?,
    val id: String,
    val isDefault: Boolean,
    val roles: List<MediaTrackRole>
) : Parcelable {

    /**
     * Thumbnail track without label and roles, disabled; the id defaults to a random UUID.
     */
    constructor(
        url: String?,
        id: String = UUID.randomUUID().toString()
    ) : this(
        url, TrackType.Thumbnail, null, id, false, emptyList()
    )

    /**
     * On API 33 and above the typed readParcelable overload is used. Older versions use the
     * deprecated one, whose result is cast to TrackType. A null id string makes !! throw.
     */
    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        url = parcel.readString(),
        kind = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) parcel.readParcelable(
            TrackType::class.java.classLoader,
            TrackType::class.java
        )
        else parcel.readParcelable<Parcelable>(TrackType::class.java.classLoader)) as TrackType?,
        label = parcel.readString(),
        id = parcel.readString()!!,
        isDefault = parcel.readByte() != 0.toByte(),
        roles = (mutableListOf<MediaTrackRole>().apply {
            // Roles are read into a mutable list and then copied, so the stored list is not the
            // one that was filled.
            parcel.readTypedList(
                this,
                MediaTrackRole.CREATOR
            )
        }).toList()
    )

    final override fun describeContents() = 0

    /**
     * Order must match the Parcel constructor: url, kind, label, id, enabled byte, roles.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeParcelable(kind, flags)
        parcel.writeString(label)
        parcel.writeString(id)
        // Written as one byte, 1 or 0; the reader treats any non-zero byte as true.
        parcel.writeByte((if (isDefault) 1 else 0).toByte())
        parcel.writeTypedList(roles)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass means two different subclasses with identical fields are never
        // equal.
        if (javaClass != other?.javaClass) return false

        other as MediaTrack2

        if (url != other.url) return false
        if (kind != other.kind) return false
        if (label != other.label) return false
        if (id != other.id) return false
        if (isDefault != other.isDefault) return false
        if (roles != other.roles) return false

        return true
    }

    override fun hashCode(): Int {
        var result = url?.hashCode() ?: 0
        result = 31 * result + (kind?.hashCode() ?: 0)
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + id.hashCode()
        result = 31 * result + isDefault.hashCode()
        result = 31 * result + roles.hashCode()
        return result
    }
}

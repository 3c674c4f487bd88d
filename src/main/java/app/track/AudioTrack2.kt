/*
 * Audio track model that adds language, associated language and a quality list to MediaTrack2, and
 * is parcelable through CREATOR.
 */
package app.track

import android.os.Parcel
import android.os.Parcelable
import media.model.MediaTrack2
import media.model.MediaTrackRole
import media.model.TrackType

class AudioTrack2 : MediaTrack2 {

    @JvmField
    val language: String?
    @JvmField
    val associatedLanguage: String?
    @JvmField
    val qualities: List<*>

    constructor(
        url: String,
        label: String,
        id: String,
        isDefault: Boolean,
        language: String?,
        roles: List<MediaTrackRole>,
        associatedLanguage: String?,
        qualities: List<*>
    ) : super(url, TrackType.Audio, label, id, isDefault, roles) {
        this.language = language
        this.associatedLanguage = associatedLanguage
        this.qualities = qualities
    }

    // Qualities are not parcelled; a restored track starts without them.
    constructor(parcel: Parcel) : super(parcel) {
        // Reads follow writeToParcel's order: the superclass fields first, then language, then
        // associated language.
        this.language = parcel.readString()
        this.associatedLanguage = parcel.readString()
        this.qualities = emptyList<Any>()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requiring the exact class keeps equals symmetric, because a subclass instance never
        // equals an AudioTrack2.
        if (other?.javaClass != AudioTrack2::class.java) return false
        if (!super.equals(other)) return false
        other as AudioTrack2
        if (this.language != other.language) return false
        if (this.associatedLanguage != other.associatedLanguage) return false
        // Qualities take part in equality, so a track with qualities differs from its parcelled
        // copy, which has an empty list.
        if (this.qualities != other.qualities) return false
        return true
    }

    override fun hashCode(): Int {
        // Folds the super hash, language, associated language and qualities with multiplier 31;
        // null languages add 0. Equal tracks therefore hash alike.
        var result = super.hashCode() * 31
        val lang = language
        result = (result + (lang?.hashCode() ?: 0)) * 31
        val assocLang = associatedLanguage
        result = (result + (assocLang?.hashCode() ?: 0)) * 31
        return qualities.hashCode() + result
    }

    override fun toString(): String {
        return "AudioTrack(url=$url, label=$label, id='$id', isDefault=$isDefault, roles=$roles, language=$language, associatedLanguage=$associatedLanguage, qualities=$qualities)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(language)
        dest.writeString(associatedLanguage)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AudioTrack2> = object : Parcelable.Creator<AudioTrack2> {
            override fun createFromParcel(parcel: Parcel): AudioTrack2 = AudioTrack2(parcel)

            override fun newArray(size: Int): Array<AudioTrack2?> = arrayOfNulls(size)
        }
    }
}

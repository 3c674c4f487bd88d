package metadata

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import source.config.SourceConfig

/**
 * One offline content item: the source it downloads, its content id and the folder its files go
 * to. The download service receives it as the "offline_content" intent extra; MetadataSerializer3
 * builds it empty and sets the three fields.
 */
class MetadataEnvelope() : Parcelable {
    @JvmField var sourceConfig: SourceConfig? = null
    @JvmField var contentId: String? = null
    @JvmField var rootFolder: String? = null

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(sourceConfig, flags)
        dest.writeString(contentId)
        dest.writeString(rootFolder)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MetadataEnvelope> = object : Parcelable.Creator<MetadataEnvelope> {
            override fun createFromParcel(source: Parcel): MetadataEnvelope = MetadataEnvelope().apply {
                val loader = SourceConfig::class.java.classLoader
                @Suppress("DEPRECATION")
                sourceConfig = if (Build.VERSION.SDK_INT >= 33) source.readParcelable(loader, SourceConfig::class.java) else source.readParcelable(loader)
                contentId = source.readString()
                rootFolder = source.readString()
            }

            override fun newArray(size: Int): Array<MetadataEnvelope?> = arrayOfNulls(size)
        }
    }
}

/*
 * Builds the Cast MediaMetadata sent with a source. Its type follows the category, and it carries
 * a title, a description and an optional poster image.
 */
package app.cast;

import android.net.Uri;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;

import cast.MediaCategory;
import kotlin.NoWhenBranchMatchedException;
import source.config.SourceConfig;

public abstract class MediaMetadataMapper {
    public static final MediaMetadata toMediaMetadata(SourceConfig sourceConfig, MediaCategory mediaCategory) {
        int category;
        // Each ordinal from 0 to 3 maps to the metadata type with the same number, so ordinal 2
        // builds new MediaMetadata(2); any other ordinal throws.
        switch (mediaCategory.ordinal()) {
            case 0:
                category = 0;
                break;
            case 1:
                category = 1;
                break;
            case 2:
                category = 2;
                break;
            case 3:
                category = 3;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        MediaMetadata mediaMetadata = new MediaMetadata(category);
        String key = MediaMetadata.KEY_TITLE;
        String title = sourceConfig.title;
        // A null title or description is stored as an empty string, so both keys are always
        // present.
        if (title == null) {
            title = "";
        }
        mediaMetadata.putString(key, title);
        key = "description";
        String description = sourceConfig.description;
        if (description == null) {
            description = "";
        }
        mediaMetadata.putString(key, description);
        String posterString = sourceConfig.posterSource;
        String uriPath = posterString;
        // Without a poster the image list stays empty instead of holding a blank URI.
        if (uriPath != null) {
            mediaMetadata.addImage(new WebImage(Uri.parse(uriPath)));
        }
        return mediaMetadata;
    }
}

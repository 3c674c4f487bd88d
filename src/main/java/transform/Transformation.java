/*
 * Contract for turning one Glide Resource into another using Options.
 */
package transform;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

public interface Transformation {
    Resource transform(Resource resource, Options options);
}

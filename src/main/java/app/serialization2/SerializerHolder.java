/*
 * Returns the shared InterstitialAdBreakSurrogateSerializer instance to callers that ask this
 * holder.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder {
	public final KSerializer serializer() {
		return InterstitialAdBreakSurrogateSerializer.INSTANCE;
	}
}

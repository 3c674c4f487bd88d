/*
 * Returns the shared DefaultAdConfigSurrogateSerializer singleton to callers.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;

public final class DefaultAdConfigSerializerHolder {
	public final KSerializer serializer() {
		return DefaultAdConfigSurrogateSerializer.INSTANCE;
	}
}

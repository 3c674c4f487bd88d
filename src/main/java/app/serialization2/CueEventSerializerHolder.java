/*
 * Returns the shared CueEventSerializer singleton to callers.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;

public final class CueEventSerializerHolder {
	public final KSerializer serializer() {
		return CueEventSerializer.INSTANCE;
	}
}

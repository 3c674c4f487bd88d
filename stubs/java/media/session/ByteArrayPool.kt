// Stand-in for the Piano consents SDK's configuration object (not served by Maven Central) that
// consent.ConsentManager is built with; the storage does not read it.
package media.session

class ByteArrayPool

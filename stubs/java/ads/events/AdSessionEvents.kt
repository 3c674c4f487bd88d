// Stand-in for the IAB Open Measurement (OM SDK) ad session's event publisher, which no registry serves
// (IMA bundles it only obfuscated). It measures nothing and publishes nothing.
package ads.events

class AdSessionEvents

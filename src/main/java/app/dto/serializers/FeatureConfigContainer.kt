package app.dto.serializers

/**
 * The feature settings that come with a granted licence (LicenseGranted.featureConfigContainer).
 * No file reads a setting from it, so it holds none yet.
 */
class FeatureConfigContainer

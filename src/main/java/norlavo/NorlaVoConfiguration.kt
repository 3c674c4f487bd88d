/*
 * Session replay configuration holding custom mappers, option selector detectors, drawable
 * mappers, image, touch and text/input privacy levels, and an internal callback. equals compares
 * only these seven properties. hashCode and toString also fold in fixed values (MASK privacy, a
 * 1.0 sample rate, two true flags, a null endpoint and CueEventSurrogateCompanion.DEFAULT), so
 * every instance contributes the same constants.
 */
package norlavo

import com.datadog.android.sessionreplay.ImagePrivacy
import com.datadog.android.sessionreplay.TextAndInputPrivacy
import com.datadog.android.sessionreplay.TouchPrivacy
import util.Arrays2

internal class NorlaVoConfiguration(
    val customMappers: List<WireframeMapper>,
    val customOptionSelectorDetectors: List<OptionSelectorDetector>,
    val customDrawableMappers: List<DrawableToColorMapper>,
    val imagePrivacy: ImagePrivacy,
    val touchPrivacy: TouchPrivacy,
    val textAndInputPrivacy: TextAndInputPrivacy,
    val internalCallback: CueEventSurrogateCompanion
) {

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is NorlaVoConfiguration -> return false
            else -> {
                when {
                    // The 1.0f comparison and the DEFAULT self-comparison are always true, so only
                    // the seven properties decide the result; lists are compared element by
                    // element in order.
                    this.customMappers == other.customMappers && this.customOptionSelectorDetectors == other.customOptionSelectorDetectors && this.customDrawableMappers == other.customDrawableMappers && 1.0f.compareTo(1.0f) == 0 && this.imagePrivacy == other.imagePrivacy && this.touchPrivacy == other.touchPrivacy && this.textAndInputPrivacy == other.textAndInputPrivacy && CueEventSurrogateCompanion.DEFAULT == CueEventSurrogateCompanion.DEFAULT && this.internalCallback == other.internalCallback -> true
                    else -> false
                }
            }
        }
    }

    // Fixed values stand in for the constant fields: privacy (MASK), sampleRate (1.0),
    // the two enabled flags and the system requirements configuration.
    override fun hashCode(): Int {
        // Seeds with Arrays2.enumHashCode(2), then folds in each value in toString's field order,
        // skipping the null endpoint, multiplying by 31 before each addition.
        return ((((((((((Arrays2.enumHashCode(2) * 31 + customMappers.hashCode()) * 31 + customOptionSelectorDetectors.hashCode()) * 31 + customDrawableMappers.hashCode()) * 31 + 1.0f.hashCode()) * 31 + imagePrivacy.hashCode()) * 31 + true.hashCode()) * 31 + touchPrivacy.hashCode()) * 31 + textAndInputPrivacy.hashCode()) * 31 + true.hashCode()) * 31 + CueEventSurrogateCompanion.DEFAULT.hashCode()) * 31 + internalCallback.hashCode()
    }

    override fun toString(): String {
        return "NorlaVoConfiguration(customEndpointUrl=" + null + ", privacy=" + "MASK" + ", customMappers=" + this.customMappers + ", customOptionSelectorDetectors=" + this.customOptionSelectorDetectors + ", customDrawableMappers=" + this.customDrawableMappers + ", sampleRate=" + 1.0f + ", imagePrivacy=" + this.imagePrivacy + ", startRecordingImmediately=" + true + ", touchPrivacy=" + this.touchPrivacy + ", textAndInputPrivacy=" + this.textAndInputPrivacy + ", dynamicOptimizationEnabled=" + true + ", systemRequirementsConfiguration=" + CueEventSurrogateCompanion.DEFAULT + ", internalCallback=" + this.internalCallback + ")"
    }
}

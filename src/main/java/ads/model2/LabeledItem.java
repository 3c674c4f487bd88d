/*
 * Base class holding one label string, fixed at construction.
 */
package ads.model2;

public abstract class LabeledItem {
    public final String label;

    public LabeledItem(String label) {
        this.label = label;
    }

    public String getLabel() {
        return this.label;
    }
}

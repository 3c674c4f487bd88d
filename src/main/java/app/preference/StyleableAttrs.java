/*
 * Constant int arrays of attribute identifiers. Each array is in ascending numeric order, so
 * inserting a value shifts the position of every entry after it.
 */
package app.preference;

public abstract class StyleableAttrs {
    public static final int[] prefAttrsDefault = {16843247, 16843248, 16843249, 2130969058, 2130970057, 2130970058};
    public static final int[] prefAttrsExtended = {16843250, 16843251, 16843252, 16843253, 16843254, 16843255, 2130969048, 2130969049, 2130969050, 2130969054, 2130969709, 2130969822};
    public static final int[] prefAttrsSingle = {2130970292};
    /**
     * dialogAttrs is dialogAttrsBasic plus one more entry, which is the only value of
     * prefAttrsSingle.
     */
    public static final int[] dialogAttrs = {16842930, 16843256, 2130969120, 2130969121, 2130970292};
    public static final int[] dialogAttrsBasic = {16842930, 16843256, 2130969120, 2130969121};
    public static final int[] listAttrs = {16842754, 16842765, 16842766, 16842994, 16843233, 16843238, 16843240, 16843241, 16843242, 16843243, 16843244, 16843245, 16843246, 16843491, 16844124, 16844129, 2130968628, 2130968630, 2130969036, 2130969040, 2130969104, 2130969106, 2130969249, 2130969354, 2130969360, 2130969404, 2130969439, 2130969454, 2130969737, 2130969770, 2130969918, 2130969949, 2130969983, 2130970056, 2130970220, 2130970319};
    public static final int[] seekBarAttrs = {16843239, 2130969395, 2130969738};
    public static final int[] switchAttrs = {16843039, 16843040, 2130969624, 2130969629};
    public static final int[] spinnerAttrs = {16842994, 16843062, 2130968623, 2130969637, 2130969915, 2130969958, 2130970286};
    /**
     * toolbarAttrs and toolbarAttrsAlt hold the same ten values, which include all six values of
     * prefAttrsDefault. They are separate arrays, so an edit to one does not reach the other.
     */
    public static final int[] toolbarAttrs = {16843247, 16843248, 16843249, 16843627, 16843628, 2130969058, 2130970057, 2130970058, 2130970066, 2130970067};
    public static final int[] toolbarAttrsAlt = {16843247, 16843248, 16843249, 16843627, 16843628, 2130969058, 2130970057, 2130970058, 2130970066, 2130970067};
}

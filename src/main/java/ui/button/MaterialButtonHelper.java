/*
 * Builds and updates the layered background of a MaterialButton. updateInternalBackground makes
 * three MaterialShapeDrawables from the shape model and the current fields: a tinted, stroked
 * background, a surface-stroke layer with tint 0, and a white mask. It stacks the first two inside
 * an InsetDrawable and wraps that in a RippleDrawable, which it sets on the button.
 * getMaterialShapeDrawable reaches back into that structure. updateShapeAppearance and updateTint
 * push later field changes into the existing layers, and updatePadding triggers a rebuild. Before
 * the first build, the layer lookups return null and those updates do nothing.
 */
package ui.button;

import app.ads.fallback.EmptyList;

import color.PlaybackStates;

import overlay.ShapeOverlay;

import app.profile.RootState;
import app.profile.ShapeAppearance;
import app.profile.UiHost;

import app.profile.m_2;

import ripple.RippleColors;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.shape.MaterialShapeDrawable;

public final class MaterialButtonHelper {
    /**
     * Tint list for the background layer; it is applied only when updateInternalBackground
     * rebuilds the layers, never in updateTint.
     */
    public ColorStateList backgroundTint;
    public PorterDuff.Mode backgroundTintMode;
    public final MaterialButton button;
    /**
     * When true, the surface-stroke layer's stroke uses the color from
     * PlaybackStates.resolveColor; when false, that stroke is color 0, which is fully transparent.
     */
    public boolean centerBackground = false;
    public boolean checkable;
    public int cornerRadius;
    /**
     * Assigned to the background layer's f0 during a rebuild, but only when non-null.
     */
    public EmptyList compatRippleColor;
    /**
     * Insets that the InsetDrawable applies around the stacked layers; updatePadding also uses
     * insetTop and insetBottom to shift padding.
     */
    public int insetBottom;
    public int insetLeft;
    public int insetRight;
    public int insetTop;
    /**
     * The current mask layer, tinted -1 and passed to the ripple as its mask; every rebuild
     * replaces it.
     */
    public MaterialShapeDrawable materialShapeDrawable;
    public boolean roundedCorners = false;
    /**
     * Passed to m on the background layer after each rebuild.
     */
    public int rippleAlpha;
    /**
     * Converted by RippleColors.toRippleColor into the ripple's color.
     */
    public ColorStateList rippleColor;
    public RippleDrawable rippleDrawable;
    /**
     * When set, it is applied through o to each layer; otherwise the layers keep
     * shapeAppearanceModel. shapeAppearanceOverlay, if set, is added through l.
     */
    public ShapeAppearance shapeAppearance;
    public ShapeOverlay shapeAppearanceOverlay;
    public m_2 shapeAppearanceModel;
    /**
     * While true, updatePadding changes insets and padding but skips rebuilding the background.
     */
    public boolean shouldDrawSurfaceColorStroke = false;
    public boolean shouldDrawStroke = true;
    /**
     * Stroke width used by both the background and surface layers; strokeColor applies only to the
     * background layer.
     */
    public int strokeWidth;
    public ColorStateList strokeColor;

    /**
     * Only stores the button and the shape model; no drawable exists until
     * updateInternalBackground runs.
     */
    public MaterialButtonHelper(MaterialButton materialButton, m_2 shapeAppearanceModel) {
        this.button = materialButton;
        this.shapeAppearanceModel = shapeAppearanceModel;
    }

    // Layer 0 of the ripple is the inset background; its inner layers are the surface stroke (0) and the background (1).
    public final MaterialShapeDrawable getMaterialShapeDrawable(boolean z) {
        LayerDrawable layerDrawable = this.rippleDrawable;
        if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 0) {
            // Passing true picks inner layer 0 (the surface stroke), and false picks layer 1 (the
            // background). The casts assume the exact structure that updateInternalBackground
            // builds.
            return (MaterialShapeDrawable) ((LayerDrawable) ((InsetDrawable) this.rippleDrawable.getDrawable(0)).getDrawable()).getDrawable(!z ? 1 : 0);
        }
        return null;
    }

    /**
     * Replaces the top and bottom insets and moves padding by the difference, so content keeps its
     * place against the inset background. Example: top padding 20, old inset 6 and new inset 10
     * give a top padding of 20 + 10 - 6 = 24.
     */
    public final void updatePadding(int newInsetTop, int newInsetBottom) {
        int paddingStart = this.button.getPaddingStart();
        int paddingTop = this.button.getPaddingTop();
        int paddingEnd = this.button.getPaddingEnd();
        int paddingBottom = this.button.getPaddingBottom();
        // The old insets must be read before the fields are overwritten, because the padding delta
        // needs them.
        int oldInsetTop = this.insetTop;
        int oldInsetBottom = this.insetBottom;
        this.insetBottom = newInsetBottom;
        this.insetTop = newInsetTop;
        // The rebuild reads the new insets, so it has to run after they are stored.
        if (!this.shouldDrawSurfaceColorStroke) {
            updateInternalBackground();
        }
        this.button.setPaddingRelative(paddingStart, (paddingTop + newInsetTop) - oldInsetTop, paddingEnd, (paddingBottom + newInsetBottom) - oldInsetBottom);
    }

    /**
     * Rebuilds the whole background from the current fields and replaces the button's internal
     * background. The previous layers are discarded, so direct changes made to them are lost.
     */
    public final void updateInternalBackground() {
        MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable(this.shapeAppearanceModel);
        ShapeAppearance shapeAppearance = this.shapeAppearance;
        if (shapeAppearance != null) {
            materialShapeDrawable.o(shapeAppearance);
        }
        ShapeOverlay overlay = this.shapeAppearanceOverlay;
        if (overlay != null) {
            materialShapeDrawable.l(overlay);
        }
        EmptyList emptyList = this.compatRippleColor;
        if (emptyList != null) {
            materialShapeDrawable.f0 = emptyList;
        }
        materialShapeDrawable.k(this.button.getContext());
        materialShapeDrawable.setTintList(this.backgroundTint);
        PorterDuff.Mode mode = this.backgroundTintMode;
        if (mode != null) {
            materialShapeDrawable.setTintMode(mode);
        }
        float width = this.strokeWidth;
        ColorStateList colorStateList = this.strokeColor;
        // The width is written straight into the drawable's b state, so invalidateSelf is called
        // afterwards to redraw.
        materialShapeDrawable.b.strokeWidth = width;
        materialShapeDrawable.invalidateSelf();
        UiHost uiHost = materialShapeDrawable.b;
        // Only a different color list reference is stored and passed on to onStateChange with the
        // drawable's current state.
        if (uiHost.strokeColor != colorStateList) {
            uiHost.strokeColor = colorStateList;
            materialShapeDrawable.onStateChange(materialShapeDrawable.getState());
        }
        MaterialShapeDrawable materialShapeDrawable2 = new MaterialShapeDrawable(this.shapeAppearanceModel);
        ShapeAppearance shapeAppearance2 = this.shapeAppearance;
        if (shapeAppearance2 != null) {
            materialShapeDrawable2.o(shapeAppearance2);
        }
        ShapeOverlay overlay2 = this.shapeAppearanceOverlay;
        if (overlay2 != null) {
            materialShapeDrawable2.l(overlay2);
        }
        // A tint of 0 is fully transparent ARGB, so this layer's fill adds no color.
        materialShapeDrawable2.setTint(0);
        float width2 = this.strokeWidth;
        int strokeColorValue = this.centerBackground ? PlaybackStates.resolveColor(this.button, 2130968917) : 0;
        materialShapeDrawable2.b.strokeWidth = width2;
        materialShapeDrawable2.invalidateSelf();
        ColorStateList valueOf = ColorStateList.valueOf(strokeColorValue);
        UiHost uiHost2 = materialShapeDrawable2.b;
        if (uiHost2.strokeColor != valueOf) {
            uiHost2.strokeColor = valueOf;
            materialShapeDrawable2.onStateChange(materialShapeDrawable2.getState());
        }
        MaterialShapeDrawable materialShapeDrawable3 = new MaterialShapeDrawable(this.shapeAppearanceModel);
        this.materialShapeDrawable = materialShapeDrawable3;
        ShapeAppearance shapeAppearance3 = this.shapeAppearance;
        if (shapeAppearance3 != null) {
            materialShapeDrawable3.o(shapeAppearance3);
        }
        ShapeOverlay overlay3 = this.shapeAppearanceOverlay;
        if (overlay3 != null) {
            this.materialShapeDrawable.l(overlay3);
        }
        // -1 is 0xFFFFFFFF, fully opaque white, so the mask covers the whole shape.
        this.materialShapeDrawable.setTint(-1);
        ColorStateList rippleColorList = RippleColors.toRippleColor(this.rippleColor);
        // Surface stroke comes first and background second; getMaterialShapeDrawable's index
        // choice depends on this order.
        InsetDrawable insetDrawable = new InsetDrawable(new LayerDrawable(new Drawable[]{materialShapeDrawable2, materialShapeDrawable}), this.insetLeft, this.insetTop, this.insetRight, this.insetBottom);
        this.rippleDrawable = new RippleDrawable(rippleColorList, insetDrawable, this.materialShapeDrawable);
        this.button.setInternalBackground(this.rippleDrawable);
        // Passing false fetches the background layer just installed, so rippleAlpha and the
        // button's current drawable state land on it.
        MaterialShapeDrawable materialShapeDrawable4 = getMaterialShapeDrawable(false);
        if (materialShapeDrawable4 != null) {
            materialShapeDrawable4.m(this.rippleAlpha);
            materialShapeDrawable4.setState(this.button.getDrawableState());
        }
    }

    /**
     * Re-applies shape settings to the existing background, surface and mask layers without
     * rebuilding, so tint, stroke and insets are kept. Any layer that does not yet exist is
     * skipped.
     */
    public final void updateShapeAppearance() {
        MaterialShapeDrawable materialShapeDrawable = getMaterialShapeDrawable(false);
        if (materialShapeDrawable != null) {
            ShapeAppearance shapeAppearance = this.shapeAppearance;
            if (shapeAppearance != null) {
                materialShapeDrawable.o(shapeAppearance);
            } else {
                materialShapeDrawable.setShapeAppearanceModel(this.shapeAppearanceModel);
            }
            ShapeOverlay overlay = this.shapeAppearanceOverlay;
            if (overlay != null) {
                materialShapeDrawable.l(overlay);
            }
        }
        MaterialShapeDrawable materialShapeDrawable2 = getMaterialShapeDrawable(true);
        if (materialShapeDrawable2 != null) {
            ShapeAppearance shapeAppearance2 = this.shapeAppearance;
            if (shapeAppearance2 != null) {
                materialShapeDrawable2.o(shapeAppearance2);
            } else {
                materialShapeDrawable2.setShapeAppearanceModel(this.shapeAppearanceModel);
            }
            ShapeOverlay overlay2 = this.shapeAppearanceOverlay;
            if (overlay2 != null) {
                materialShapeDrawable2.l(overlay2);
            }
        }
        // The mask sits on the last layer of the ripple.
        LayerDrawable layerDrawable = this.rippleDrawable;
        RootState maskDrawable;
        // With fewer than two ripple layers there is no mask, and nothing further is updated.
        if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 1) {
            if (this.rippleDrawable.getNumberOfLayers() > 2) {
                maskDrawable = (RootState) this.rippleDrawable.getDrawable(2);
            } else {
                maskDrawable = (RootState) this.rippleDrawable.getDrawable(1);
            }
        } else {
            maskDrawable = null;
        }
        if (maskDrawable != null) {
            // The shape model is set on any mask, but the appearance and overlay are applied only
            // when the mask is a MaterialShapeDrawable.
            maskDrawable.setShapeAppearanceModel(this.shapeAppearanceModel);
            if (maskDrawable instanceof MaterialShapeDrawable) {
                MaterialShapeDrawable materialShapeDrawable3 = (MaterialShapeDrawable) maskDrawable;
                ShapeAppearance shapeAppearance3 = this.shapeAppearance;
                if (shapeAppearance3 != null) {
                    materialShapeDrawable3.o(shapeAppearance3);
                }
                ShapeOverlay overlay3 = this.shapeAppearanceOverlay;
                if (overlay3 != null) {
                    materialShapeDrawable3.l(overlay3);
                }
            }
        }
    }

    /**
     * Pushes the current stroke width and colors into the existing layers. The surface layer is
     * updated only when the background layer also exists. Tint fields are left alone here and take
     * effect only on a rebuild.
     */
    public final void updateTint() {
        MaterialShapeDrawable materialShapeDrawable = getMaterialShapeDrawable(false);
        MaterialShapeDrawable materialShapeDrawable2 = getMaterialShapeDrawable(true);
        if (materialShapeDrawable != null) {
            float width = this.strokeWidth;
            ColorStateList colorStateList = this.strokeColor;
            materialShapeDrawable.b.strokeWidth = width;
            materialShapeDrawable.invalidateSelf();
            UiHost uiHost = materialShapeDrawable.b;
            if (uiHost.strokeColor != colorStateList) {
                uiHost.strokeColor = colorStateList;
                materialShapeDrawable.onStateChange(materialShapeDrawable.getState());
            }
            if (materialShapeDrawable2 != null) {
                float width2 = this.strokeWidth;
                // Uses the same rule as updateInternalBackground, so a rebuild and a tint update
                // give the surface layer the same stroke.
                int strokeColorValue = this.centerBackground ? PlaybackStates.resolveColor(this.button, 2130968917) : 0;
                materialShapeDrawable2.b.strokeWidth = width2;
                materialShapeDrawable2.invalidateSelf();
                ColorStateList valueOf = ColorStateList.valueOf(strokeColorValue);
                UiHost uiHost2 = materialShapeDrawable2.b;
                if (uiHost2.strokeColor != valueOf) {
                    uiHost2.strokeColor = valueOf;
                    materialShapeDrawable2.onStateChange(materialShapeDrawable2.getState());
                }
            }
        }
    }
}

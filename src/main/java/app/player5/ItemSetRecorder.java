package app.player5;

import collections.SectionComposables;

import events.ItemEvent;

import java.util.Set;

import playback.OperationBase;
import app.operation.OperationTimer;

import settings.OperationSettings;

/**
 * Keeps a set of item events in items, typed as Object. Every helper call returns the set to keep,
 * which replaces the field.
 */
public final class ItemSetRecorder extends OperationBase {
    public Object items;
    public boolean enabled;

    @Override // playback.OperationBase
    public final void onAdd(ItemEvent item) {
        this.items = SectionComposables.addToSet((Set) this.items, item);
        record(item);
    }

    @Override // playback.OperationBase
    public final void onRemove(ItemEvent item) {
        this.items = SectionComposables.addToSet((Set) this.items, item);
        super.onRemove(item);
    }

    @Override // playback.OperationBase
    public final boolean shouldRecord(OperationTimer event) {
        // Records only when enabled is set and the base class also agrees.
        return this.enabled && super.shouldRecord(event);
    }

    @Override // playback.OperationBase
    public final void onUpdate(ItemEvent update) {
        super.onUpdate(update);
        this.items = SectionComposables.removeFromSet((Set) this.items, update);
    }

    public ItemSetRecorder(OperationSettings settings, boolean enabled) {
        super(settings, enabled);
    }
}

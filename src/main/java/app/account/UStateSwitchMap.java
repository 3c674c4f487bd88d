/*
 * Switch table indexed by ItemStatus ordinal that maps ordinals 0 to 3 onto case numbers 1 to 4.
 * Any ordinal beyond 3 keeps 0, the default case. Each entry is written inside its own
 * NoSuchFieldError guard.
 */
package app.account;

public abstract class UStateSwitchMap {
    public static final int[] $SwitchMap$app$account$ItemStatus;

    static {
        int[] map = new int[ItemStatus.values().length];
        try {
            ItemStatus status = ItemStatus.DELETED;
            map[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ItemStatus status = ItemStatus.DELETED;
            map[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ItemStatus status = ItemStatus.DELETED;
            map[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ItemStatus status = ItemStatus.DELETED;
            map[3] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$account$ItemStatus = map;
    }
}

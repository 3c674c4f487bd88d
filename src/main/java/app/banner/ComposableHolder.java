/*
 * Holds one static n0.b_2, built once at class initialization from the ComposableInstance
 * singleton, false and a fixed integer.
 */
package app.banner;

public abstract class ComposableHolder {

    static {
        ComposableInstance instance = ComposableInstance.instance;
        contentLambda = new n0.b_2(instance, false, 154956667);
    }

    public static final n0.b_2 contentLambda;
}

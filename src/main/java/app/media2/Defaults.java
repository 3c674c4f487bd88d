/*
 * Shares one Lazy2, made from ServiceFactory(16) through AppHelpers.createLazy when the class
 * loads.
 */
package app.media2;

import app.lang.Lazy2;
import app.login2.ServiceFactory;
import app.util5.AppHelpers;

public abstract class Defaults {
    public static final Lazy2 lazyDefaults = AppHelpers.createLazy(new ServiceFactory(16));
}

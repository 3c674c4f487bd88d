package app.policy

/**
 * The ad break policy that `app.ads.AdBreakController` is given (held by no file; the controller
 * calls none of its members). The ad scope's ad player (`ads.binding.ScopedBindingFactory` kind 3) passes one.
 */
interface ShouldPredicate

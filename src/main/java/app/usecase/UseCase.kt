package app.usecase

/**
 * Base of the use cases: [F] runs one request and returns its result. The scheduler calls F on a
 * background thread, so implementations may block.
 */
abstract class UseCase<P, R> {
    abstract fun F(params: P): R
}

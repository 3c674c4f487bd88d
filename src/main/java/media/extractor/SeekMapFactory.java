/*
 * Factory with one method that turns a retry request into a RetryAction.
 */
package media.extractor;

public interface SeekMapFactory {

    RetryAction create(retry.RetryRequest request);
}

/*
 * Declares a final class implementing P5.A_2 that adds no members of its own.
 */
package app.task;

import P5.A_2;

public final class MediaSourceHolder implements A_2 {
}

package io.presage;

/**
 * A deferred action with a result.
 */
public interface Callback {
   Object invoke();
}

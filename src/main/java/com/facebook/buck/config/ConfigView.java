/*
 * Exposes a wrapped delegate, which Immutables takes as a positional constructor parameter.
 */
package com.facebook.buck.config;

import org.immutables.value.Value;

public interface ConfigView<T> {

    @Value.Parameter
    T getDelegate();
}

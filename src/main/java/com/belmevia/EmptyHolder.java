/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.belmevia;

public final class EmptyHolder {
}

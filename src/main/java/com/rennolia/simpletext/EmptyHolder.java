/*
 * Declares a public final class with no fields, methods or declared constructors.
 */
package com.rennolia.simpletext;

public final class EmptyHolder {
}

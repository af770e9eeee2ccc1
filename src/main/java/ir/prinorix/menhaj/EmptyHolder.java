/*
 * Declares a public final class with no members of its own.
 */
package ir.prinorix.menhaj;

public final class EmptyHolder {
}

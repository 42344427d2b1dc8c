/*
 * Declares an empty final class with no fields or methods.
 */
package cn.calbetor.mix;

public final class ReservedHolder {
}

/*
 * Declares an empty final class with no fields or methods.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

public final class ServerUtilities {
}

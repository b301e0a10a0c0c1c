/*
 * Declares an empty class that holds no state and defines no methods.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

public class GCMIntentService {
}

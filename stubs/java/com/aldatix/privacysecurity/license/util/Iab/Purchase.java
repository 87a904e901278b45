/*
 * Stand-in for an in-app billing purchase; the billing stand-in never makes one.
 */
package com.aldatix.privacysecurity.license.util.Iab;

public class Purchase {
}

/*
 * Declares a public class with no fields, methods or behavior of its own.
 */
package com.galvivex.one.tools;

public class RemoteDnsServerHelper {
}

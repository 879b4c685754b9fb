package com.facebook.buck.util;

/**
 * The terminal formatting a console uses.
 */
public class Ansi {
}

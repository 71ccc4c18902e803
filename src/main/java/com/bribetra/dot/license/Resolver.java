package com.bribetra.dot.license;

import java.security.NoSuchAlgorithmException;

/**
 * Turns one string into another; may throw when a required algorithm is unavailable.
 */
public interface Resolver {
  String resolve(String input) throws NoSuchAlgorithmException;
}

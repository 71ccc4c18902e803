package com.bribetra.dot.license;

import com.google.gson.JsonElement;

/**
 * Turns a JSON element into a byte array in an implementation-defined form.
 */
public interface JsonBytesConverter {
  byte[] convert(JsonElement jsonElement);
}

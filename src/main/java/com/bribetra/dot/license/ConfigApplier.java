package com.bribetra.dot.license;

import android.content.Context;

import com.google.gson.JsonObject;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;

/**
 * Applies settings from a JSON object in a Context; may throw the same key and signature
 * exceptions.
 */
public interface ConfigApplier {
  void apply(Context context, JsonObject jsonObject) throws InvalidKeyException, NoSuchAlgorithmException, SignatureException, InvalidKeySpecException;
}

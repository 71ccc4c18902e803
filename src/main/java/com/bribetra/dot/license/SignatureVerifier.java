package com.bribetra.dot.license;

import android.content.Context;

import com.google.gson.JsonObject;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;

/**
 * Checks a JSON object in a Context; returns true when verified, key and signature problems
 * surface as checked exceptions.
 */
public interface SignatureVerifier {
  String getName();

  boolean verify(Context context, JsonObject jsonObject) throws InvalidKeyException, NoSuchAlgorithmException, SignatureException, InvalidKeySpecException;
}

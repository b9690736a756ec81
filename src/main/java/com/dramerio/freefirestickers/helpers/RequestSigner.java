/*
 * Builds a salt and sign pair that Gson serializes under the @SerializedName keys; the constructor
 * draws the salt and derives the sign from it, and two static helpers give MD5 hex and Base64
 * text.
 */
package com.dramerio.freefirestickers.helpers;

import android.util.Base64;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

public class RequestSigner {

    @Expose
    @SerializedName("salt")
    private String salt;

    @Expose
    @SerializedName("sign")
    private String sign;

    public RequestSigner() {
        // The salt is a random integer from 0 to 899 written as decimal text, for example "417".
        salt = randomSalt() + "";
        // The fixed key string comes before the salt, so every new salt gives a different sign.
        sign = md5("SIGN_KEY_PLACEHOLDER" + salt);
    }

    private int randomSalt() {
        return (new Random().nextInt(900));
    }

    public static String md5(final String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest
                    .getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            //Create Hex String
            StringBuilder hexString = new StringBuilder();
            // Each byte becomes two lowercase hex digits with a leading zero, so the 16-byte
            // digest always gives 32 characters.
            for (int i = 0; i < messageDigest.length; i++)
                hexString.append(String.format("%02x", messageDigest[i]));

            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String base64Encode(String inp) {
        // Base64.DEFAULT wraps long output and ends it with a newline.
        byte[] dataEnc = Base64.encode(inp.getBytes(), Base64.DEFAULT);
        return new String(dataEnc);
    }

}

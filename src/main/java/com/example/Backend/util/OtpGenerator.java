/*
 * Builds six-digit one-time codes from one shared SecureRandom.
 */
package com.example.Backend.util;

import java.security.SecureRandom;

public class OtpGenerator {
    private static final SecureRandom random = new SecureRandom();

    public static String generateOTP(){
        // nextInt(900000) gives 0 to 899999, so codes span 100000 to 999999.
        int OTPNumber = 100000 + random.nextInt(900000);
        return String.valueOf(OTPNumber);
    }
}

/*
 * Maps numeric login method codes to short method names through one shared mapper exposed as
 * MAPPER.
 */
package com.valdano.veldevia.login.blocked;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface BlockedLoginMethods {

  MethodMapper MAPPER = MethodMapper.INSTANCE;

  final class MethodMapper {

    static final MethodMapper INSTANCE = new MethodMapper();

    private MethodMapper() {
      // prevent instantiate
    }

    public final String toMethodName(int method) {
      // Codes 0 to 2 all give "otp", 3 gives "email" and 4 gives "biometric"; any other code, such
      // as 5 or -1, gives "unknown".
      if (method == 0 || method == 1 || method == 2) {
        return "otp";
      }
      switch (method) {
        case 3:
          return "email";
        case 4:
          return "biometric";
      }

      return "unknown";
    }
  }

}

/*
 * Turns each four-character base-36 group into one byte: the group's high and low bytes are added,
 * 254 is subtracted and the sum is halved. The bytes are read back as text in the platform default
 * charset.
 */
package device.signals;

public abstract class StringDecoder {

  public static String decodeString(
      String inputString
  ) {
    byte[] byteArray = new byte[inputString.length() / 2];
    int i = 0;
    int j = 0;
    while (i < inputString.length()) {
      int k = i + 4;
      int parsed = Integer.parseInt(
          inputString.substring(
              i,
              k
          ),
          36
      );
      byteArray[j] = (byte) ((parsed / 256 + (parsed % 256) - 254) / 2);
      i = k;
      j++;
    }
    return new String(byteArray, 0, j);
  }

}

/*
 * Three tones, Positive, Negative and Default, with ordinals zero to two.
 */
package torridor;

public enum ApeTone {
  Positive,
  Negative,
  Default
}

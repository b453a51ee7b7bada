/*
 * Single-method contract for computing a tag of a chosen length over data.
 */
package prf;

// A pseudorandom function giving tagSize bytes of output for the data.
public interface PrfFunction {
    byte[] aesCmac(byte[] data, int tagSize);
}

/*
 * Holds a prime, a subgroup, a base and a bit length, all fixed at construction and exposed only
 * through getters, with no checks on them.
 */
package app.crypto5;

import java.math.BigInteger;

public class EncryptionParams {
    private final BigInteger base;
    private final int bitLength;
    private final BigInteger prime;
    private final BigInteger subgroup;

    /**
     * Arguments come as subgroup, base, prime, bit length, so swapping the BigIntegers still
     * compiles.
     */
    public EncryptionParams(BigInteger subgroup, BigInteger base, BigInteger prime, int bitLength) {
        this.subgroup = subgroup;
        this.prime = prime;
        this.base = base;
        this.bitLength = bitLength;
    }

    public BigInteger getPrime() {
        return this.prime;
    }

    public int getBitLength() {
        return this.bitLength;
    }

    public BigInteger getSubgroup() {
        return this.subgroup;
    }

    public BigInteger getBase() {
        return this.base;
    }
}

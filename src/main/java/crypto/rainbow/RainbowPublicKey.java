/*
 * Holds Rainbow public-key data (a variable count, matrices P1 and P2 and vector P3) as a
 * java.security.PublicKey. The constructors store the arrays as given, and equals and hashCode
 * combine all four fields. getEncoded packs the fields into a NetworkConfig and passes it, with an
 * AlgorithmIdentifier carrying the Rainbow OID and DER NULL, to KeyEncoding.encodePublicKey.
 */
package crypto.rainbow;

import java.security.PublicKey;

import asn1.MarketsSingletons;
import asn1.NetworkConfig;

import der.DerNull;

import params.PublicKeyParameters;

import x509.AlgorithmIdentifier;

public class RainbowPublicKey implements PublicKey {
    private int variableCount;
    private short[][] matrixP1;
    private short[][] matrixP2;
    private short[] vectorP3;

    public RainbowPublicKey(PublicKeyParameters key) {
        this(key.getVariableCount(), key.getMatrixP1(), key.getMatrixP2(),
                key.getVectorP3());
    }

    public RainbowPublicKey(int variableCount, short[][] matrixP1,
                            short[][] matrixP2, short[] vectorP3) {
        this.variableCount = variableCount;
        this.matrixP1 = matrixP1;
        this.matrixP2 = matrixP2;

        this.vectorP3 = vectorP3;
    }

    public short[][] getMatrixP1() {
        return matrixP1;
    }


    public short[] getVectorP3() {
        return arrays.ArrayUtils.copyVector(vectorP3);
    }

    /**
     * Builds a fresh outer array and fills each row from copyVector, so replacing a row in the
     * result leaves this key's matrixP2 unchanged; getMatrixP1, by contrast, returns the field
     * itself.
     */
    public short[][] getMatrixP2() {
        short[][] cpy = new short[matrixP2.length][];
        for (int i = 0; i != cpy.length; i++) {
            cpy[i] = arrays.ArrayUtils.copyVector(matrixP2[i]);
        }
        return cpy;
    }

    public int getVariableCount() {
        return variableCount;
    }

    @Override
    public boolean equals(Object other) {
        if (other == null || !(other instanceof RainbowPublicKey)) {
            return false;
        }

        RainbowPublicKey parsedKey = (RainbowPublicKey) other;

        // Short-circuit && checks variableCount first and skips the remaining array comparisons at
        // the first mismatch.
        return variableCount == parsedKey.getVariableCount()
                && compare.ArrayEquality.equalsMatrix(matrixP1, parsedKey.getMatrixP1())
                && compare.ArrayEquality.equalsMatrix(matrixP2, parsedKey.getMatrixP2())
                && compare.ArrayEquality.equalsVector(vectorP3, parsedKey.getVectorP3());
    }

    @Override
    public final String getAlgorithm() {
        return "Rainbow";
    }

    @Override
    public byte[] getEncoded() {
        NetworkConfig key = new NetworkConfig(variableCount, matrixP1, matrixP2, vectorP3);
        AlgorithmIdentifier algorithmIdentifier = new AlgorithmIdentifier(MarketsSingletons.rainbowOid, DerNull.INSTANCE);
        return keyutil.KeyEncoding.encodePublicKey(algorithmIdentifier, key);
    }

    @Override
    public String getFormat() {
        return "X.509";
    }

    @Override
    public int hashCode() {
        // Seeds with variableCount and multiplies by 37 before each array hash; variableCount 5
        // gives 185 + hashMatrix(P1) after the first step.
        int hash = variableCount;
        hash = hash * 37 + arrays.ArrayUtils.hashMatrix(matrixP1);
        hash = hash * 37 + arrays.ArrayUtils.hashMatrix(matrixP2);
        hash = hash * 37 + arrays.ArrayUtils.hashVector(vectorP3);

        return hash;
    }
}

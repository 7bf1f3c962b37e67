/*
 * Holds Rainbow private-key material (matrices S1 and S2, vectors T1 and T2, layer sizes and layer
 * objects) as a java.security.PrivateKey. Both constructors store the arrays by reference, and the
 * getters return those same arrays. equals and hashCode fold every field together. getEncoded
 * wraps the fields in a RemoteConfig inside a PKCS#8 PrivateKeyInfo tagged with the Rainbow OID
 * and a DER NULL parameter.
 */
package crypto.rainbow;

import java.io.IOException;
import java.security.PrivateKey;
import java.util.Arrays;

import asn1.MarketsSingletons;
import asn1.RemoteConfig;

import der.DerNull;

import layer.Algorithm;

import params.PrivateKeyParameters;

import pkcs.PrivateKeyInfo;

import x509.AlgorithmIdentifier;

public class RainbowPrivateKey implements PrivateKey {
    private short[] vectorT1;
    private short[] vectorT2;
    private short[][] matrixS1;
    private short[][] matrixS2;
    private int[] layerSizes;
    private Algorithm[] layers;

    /**
     * Unpacks the parameter object in the order the main constructor expects, with S1 before T1,
     * the reverse of the field declarations.
     */
    public RainbowPrivateKey(PrivateKeyParameters config) {
        this(config.getMatrixS1(), config.getVectorT1(), config.getMatrixS2(),
                config.getVectorT2(), config.getLayerSizes(), config.getLayers());
    }

    public RainbowPrivateKey(short[][] matrixS1, short[] vectorT1,
                             short[][] matrixS2, short[] vectorT2, int[] layerSizes,
                             Algorithm[] layers) {
        this.matrixS1 = matrixS1;
        this.vectorT1 = vectorT1;

        this.matrixS2 = matrixS2;
        this.vectorT2 = vectorT2;
        this.layerSizes = layerSizes;
        this.layers = layers;
    }

    public short[] getVectorT1() {
        return vectorT1;
    }

    public short[] getVectorT2() {
        return vectorT2;
    }

    public short[][] getMatrixS1() {
        return matrixS1;
    }

    public short[][] getMatrixS2() {
        return matrixS2;
    }

    public Algorithm[] getLayers() {
        return layers;
    }

    /**
     * Results are combined with &= rather than short-circuiting, so every array comparison runs
     * even after a mismatch; only a difference in layer count returns early.
     */
    @Override
    public boolean equals(Object other) {
        if (other == null || !(other instanceof RainbowPrivateKey)) {
            return false;
        }

        RainbowPrivateKey parsedKey = (RainbowPrivateKey) other;

        boolean isTotalEquals = true;

        isTotalEquals &= compare.ArrayEquality.equalsMatrix(matrixS1, parsedKey.getMatrixS1());

        isTotalEquals &= compare.ArrayEquality.equalsMatrix(matrixS2, parsedKey.getMatrixS2());

        isTotalEquals &= compare.ArrayEquality.equalsVector(vectorT1, parsedKey.getVectorT1());

        isTotalEquals &= compare.ArrayEquality.equalsVector(vectorT2, parsedKey.getVectorT2());

        isTotalEquals &= Arrays.equals(layerSizes, parsedKey.getLayerSizes());


        // Compare the layers
        if (layers.length != parsedKey.getLayers().length) {
            return false;
        }

        // The length check above guarantees both layer arrays are the same size, so indexing the
        // other key's layers from the last one down cannot go out of bounds.
        int i = layers.length;

        for (i--; i >= 0; i--) {
            isTotalEquals &= layers[i].equals(parsedKey.getLayers()[i]);
        }

        return isTotalEquals;
    }

    public int[] getLayerSizes() {
        return layerSizes;
    }

    @Override
    public final String getAlgorithm() {
        return "Rainbow";
    }

    @Override
    public byte[] getEncoded() {
        RemoteConfig key = new RemoteConfig(matrixS1, vectorT1, matrixS2, vectorT2, layerSizes, layers);

        byte[] result = null;

        try {
            // If building or encoding the PrivateKeyInfo throws IOException, result stays null and
            // callers receive null instead of bytes.
            PrivateKeyInfo pki = new PrivateKeyInfo(new AlgorithmIdentifier(MarketsSingletons.rainbowOid, DerNull.INSTANCE), key);
            result = pki.getEncoded();
        } catch (IOException ignored) {
        }
        return result;
    }

    @Override
    public String getFormat() {
        return "PKCS#8";
    }

    @Override
    public int hashCode() {
        // Seeds with the layer count, then multiplies by 37 before adding each part. With two
        // layers the first step gives 2*37 + hashMatrix(S1) = 74 + hashMatrix(S1), and the layers
        // are added last to first; int overflow simply wraps.
        int hash = layers.length;
        hash = hash * 37 + arrays.ArrayUtils.hashMatrix(matrixS1);
        hash = hash * 37 + arrays.ArrayUtils.hashVector(vectorT1);
        hash = hash * 37 + arrays.ArrayUtils.hashMatrix(matrixS2);
        hash = hash * 37 + arrays.ArrayUtils.hashVector(vectorT2);
        hash = hash * 37 + arrays.ArrayUtils.hashInts(layerSizes);

        for (int i = layers.length - 1; i >= 0; i--) {
            hash = hash * 37 + layers[i].hashCode();
        }
        return hash;
    }
}

/*
 * Declares a fixed tree of ASN.1 object identifiers as shared constants. Every node below oidRoot
 * comes from branch() on an already declared parent with a dotted suffix string, and each
 * constant's name joins its parent's name with the suffix's numbers. Interface fields are
 * implicitly static and final and initialize in textual order, so a parent must appear above its
 * children. The compiler rejects a forward reference by simple name in these initializers, so
 * reordering lines can break the build.
 */
package app.crypto.oid;

import asn1.ObjectIdentifier;

public interface ObjectIdentifiers {
    /**
     * The single root and the only full dotted identifier written out; every other constant here
     * derives from it through branch().
     */
    public static final ObjectIdentifier oidRoot = new ObjectIdentifier("1.3.6.1.4.1.22554");
    public static final ObjectIdentifier arc1 = oidRoot.branch("1");
    public static final ObjectIdentifier arc1_1 = arc1.branch("1");
    /**
     * A suffix may hold several arcs, as 2.1 here, so a node can be declared straight from a
     * higher ancestor without a constant for each level in between.
     */
    public static final ObjectIdentifier arc1_2_1 = arc1.branch("2.1");
    public static final ObjectIdentifier arc1_2_2 = arc1.branch("2.2");
    public static final ObjectIdentifier arc1_2_3 = arc1.branch("2.3");
    public static final ObjectIdentifier arc1_2_4 = arc1.branch("2.4");
    public static final ObjectIdentifier arc1_1_1 = arc1_1.branch("1");
    public static final ObjectIdentifier arc1_1_2 = arc1_1.branch("2");
    public static final ObjectIdentifier arc1_2_1_1 = arc1_2_1.branch("1");
    public static final ObjectIdentifier arc1_2_1_2 = arc1_2_1.branch("2");
    /**
     * These three share parent arc1_1_2 and the two-arc suffixes 1.2, 1.22 and 1.42; the three
     * under arc1_2_1_2 below reuse the same suffixes on a different parent.
     */
    public static final ObjectIdentifier arc1_1_2_1_2 = arc1_1_2.branch("1.2");
    public static final ObjectIdentifier arc1_1_2_1_22 = arc1_1_2.branch("1.22");
    public static final ObjectIdentifier arc1_1_2_1_42 = arc1_1_2.branch("1.42");
    public static final ObjectIdentifier arc1_2_1_2_1_2 = arc1_2_1_2.branch("1.2");
    public static final ObjectIdentifier arc1_2_1_2_1_22 = arc1_2_1_2.branch("1.22");
    public static final ObjectIdentifier arc1_2_1_2_1_42 = arc1_2_1_2.branch("1.42");
    /**
     * Second subtree, grouped into arc2_1 through arc2_4, each branching into its own numbered
     * children.
     */
    public static final ObjectIdentifier arc2 = oidRoot.branch("2");
    public static final ObjectIdentifier arc2_1 = arc2.branch("1");
    public static final ObjectIdentifier arc2_1_1 = arc2_1.branch("1");
    public static final ObjectIdentifier arc2_1_2 = arc2_1.branch("2");
    public static final ObjectIdentifier arc2_1_3 = arc2_1.branch("3");
    public static final ObjectIdentifier arc2_2 = arc2.branch("2");
    public static final ObjectIdentifier arc2_2_1 = arc2_2.branch("1");
    public static final ObjectIdentifier arc2_2_2 = arc2_2.branch("2");
    public static final ObjectIdentifier arc2_2_3 = arc2_2.branch("3");
    public static final ObjectIdentifier arc2_2_4 = arc2_2.branch("4");
    public static final ObjectIdentifier arc2_2_5 = arc2_2.branch("5");
    public static final ObjectIdentifier arc2_2_6 = arc2_2.branch("6");
    public static final ObjectIdentifier arc2_2_7 = arc2_2.branch("7");
    public static final ObjectIdentifier arc2_2_8 = arc2_2.branch("8");
    public static final ObjectIdentifier arc2_3 = arc2.branch("3");
    public static final ObjectIdentifier arc2_3_1 = arc2_3.branch("1");
    public static final ObjectIdentifier arc2_3_2 = arc2_3.branch("2");
    public static final ObjectIdentifier arc2_3_3 = arc2_3.branch("3");
    public static final ObjectIdentifier arc2_3_4 = arc2_3.branch("4");
    public static final ObjectIdentifier arc2_3_5 = arc2_3.branch("5");
    public static final ObjectIdentifier arc2_3_6 = arc2_3.branch("6");
    public static final ObjectIdentifier arc2_3_7 = arc2_3.branch("7");
    public static final ObjectIdentifier arc2_3_8 = arc2_3.branch("8");
    /**
     * Each alias holds the same instance as the arc2_2 or arc2_3 constant it names, so == between
     * an alias and its target is true, and changing the target's initializer changes the alias
     * too.
     */
    public static final ObjectIdentifier alias2_2_1 = arc2_2_1;
    public static final ObjectIdentifier alias2_2_2 = arc2_2_2;
    public static final ObjectIdentifier alias2_2_3 = arc2_2_3;
    public static final ObjectIdentifier alias2_2_4 = arc2_2_4;
    public static final ObjectIdentifier alias2_3_1 = arc2_3_1;
    public static final ObjectIdentifier alias2_3_2 = arc2_3_2;
    public static final ObjectIdentifier alias2_3_7 = arc2_3_7;
    public static final ObjectIdentifier alias2_3_8 = arc2_3_8;
    public static final ObjectIdentifier arc2_4 = arc2.branch("4");
    public static final ObjectIdentifier arc2_4_1 = arc2_4.branch("1");
    public static final ObjectIdentifier arc2_4_2 = arc2_4.branch("2");
    public static final ObjectIdentifier arc2_4_3 = arc2_4.branch("3");
    public static final ObjectIdentifier arc2_4_4 = arc2_4.branch("4");
    public static final ObjectIdentifier arc2_4_5 = arc2_4.branch("5");
    public static final ObjectIdentifier arc2_4_11 = arc2_4.branch("11");
    public static final ObjectIdentifier arc2_4_12 = arc2_4.branch("12");
    /**
     * arc3 and arc4 each get exactly one child.
     */
    public static final ObjectIdentifier arc3 = oidRoot.branch("3");
    public static final ObjectIdentifier arc3_1 = arc3.branch("1");
    public static final ObjectIdentifier arc4 = oidRoot.branch("4");
    public static final ObjectIdentifier arc4_1 = arc4.branch("1");
}

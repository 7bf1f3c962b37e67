/*
 * Base annotation processor that prepares KotlinPoet type names for generating anchor code and
 * holds the registry's anchor bindings sorted by anchor type. The plain class names below are
 * combined into parameterized types, such as lists of resolved anchors and a map from String to
 * lists of constraint and string pairs. These types describe the collections a code generator can
 * emit.
 */
package app.anchor3

import anchors.AnchorBinding
import anchors.AnchorRegistry
import com.squareup.kotlinpoet.ClassName
import com.squareup.kotlinpoet.ParameterizedTypeName.Companion.parameterizedBy
import javax.annotation.processing.AbstractProcessor

abstract class AnchorProcessor : AbstractProcessor() {

    // Defaults
    private val anchorPackage = "com.valdano.ncore.api.anchor"

    // Sorted list of anchors
    private var sortedTypes = AnchorRegistry().anchors.sortedWith(AnchorPriorityComparator())

    // Class names
    private val mapClassName = ClassName("kotlin.collections", "HashMap")
    private val anchorConstraintClassName =
        ClassName(anchorPackage, "AnchorConstraint")
    private val anyClassName = ClassName("kotlin", "Any")
    private val stringClassName = ClassName("kotlin", "String")
    private val listClassName = ClassName("kotlin.collections", "ArrayList")
    private val pairClassName = ClassName("kotlin", "Pair")

    // Type names
    private val pairType =
        pairClassName.parameterizedBy(anchorConstraintClassName, stringClassName)
    private val anchorsPairDataType =
        listClassName.parameterizedBy(pairType)
    private val anchorConstraintType =
        listClassName.parameterizedBy(anchorConstraintClassName)
    private val anyType = listClassName.parameterizedBy(anyClassName)
    private val anchorDataType = ClassName(anchorPackage, "ResolvedAnchor")
    private val anchorListType =
        listClassName.parameterizedBy(anchorDataType)
    /**
     * Resolves to HashMap<String, ArrayList<Pair<AnchorConstraint, String>>>, with
     * anchorsPairDataType placed in the map's value slot.
     */
    private val mapAnchorType =
        mapClassName.parameterizedBy(stringClassName, anchorsPairDataType)

    private var version = 1


    // One instance of class as ClassName
    private var uuidClassName = ClassName("java.util", "UUID")

    companion object

    class AnchorPriorityComparator : Comparator<AnchorBinding> {
        override fun compare(first: AnchorBinding, second: AnchorBinding): Int {
            // Sorts in ascending order of anchorType through compareValues, which places null
            // before any non-null value.
            return compareValues(first.anchorType, second.anchorType)
        }
    }
}

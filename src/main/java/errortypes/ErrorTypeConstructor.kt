/*
 * Error-type constructor with no parameters or supertypes that points at ErrorUtils.errorClass and
 * the default built-ins; refinement returns the same instance.
 */
package errortypes

import builtins.loader.DefaultBuiltIns
import builtins.KotlinBuiltIns
import descriptors.ClassifierDescriptor
import typechecker.KotlinTypeRefiner
import types.KotlinType
import types.TypeConstructor
import types.TypeParameter

/**
 * Type constructor of an erroneous type; its string form is the error type message built from [kind] and the format parameters.
 */
class ErrorTypeConstructor(
    val kind: ErrorTypeKind,
    private vararg val formatParams: String
) : TypeConstructor {

    /**
     * Formats in two stages: formatParams fill kind.format first, and that result then fills
     * ERROR_TYPE.format; either step throws if its format needs more arguments.
     */
    private val message: String = String.format(ErrorTypes.ERROR_TYPE.format, String.format(kind.format, *formatParams))

    /**
     * The index must lie within formatParams, or an ArrayIndexOutOfBoundsException is thrown.
     */
    fun getFormatParam(index: Int): String {
        return formatParams[index]
    }

    override fun getParameters(): List<TypeParameter> = emptyList()

    override val supertypes: Collection<KotlinType>
        get() = emptyList()

    override val builtIns: KotlinBuiltIns
        get() = DefaultBuiltIns.instance

    override val declarationDescriptor: ClassifierDescriptor?
        get() = ErrorUtils.errorClass

    override fun refine(kotlinTypeRefiner: KotlinTypeRefiner): TypeConstructor = this

    override fun toString(): String {
        return message
    }

    override val isDenotable: Boolean
        get() = false
}

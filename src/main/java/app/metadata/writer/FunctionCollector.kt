/*
 * Builds one FgRateLimitSettings per visited property and appends it to the shared result list.
 * Each call to c returns a fresh visitor whose callbacks fill local variables. A
 * ValueParameterBuilder supplies the setter parameter, a TypeBuilder supplies the return type, and
 * the i_2 extension supplies keyInfo and limitInfo. When that visitor's b runs, it combines
 * whatever has arrived into one entry, and an accessor entry is built only for a signature that
 * was reported.
 */
package app.metadata.writer

import app.metadata.naming.NameDescriptors
import app.announcement.error.f_2
import app.announcement.error.k_2
import app.announcement.error.n_2
import app.announcement.error.o_2
import app.announcement.error.t_2
import app.announcement.error.u_2
import ny0.d_2
import ny0.h_2
import ny0.i_2

/**
 * The caller owns result. Every finished property visit adds one entry to it, and entries are
 * never removed or deduplicated.
 */
internal class FunctionCollector(
    val result: MutableList<FgRateLimitSettings>
) : f_2() {

    override fun c(
        flags: Int,
        name: String,
        getterFlags: Int,
        setterFlags: Int
    ): o_2 {
        // JVM getter and setter signatures, filled in by the JVM extension visitor
        var keyInfo: h_2? = null
        var limitInfo: h_2? = null
        var limitsConfig: RateLimitsConfig? = null

        // b reads returnType, so the TypeBuilder from e must finish before b is called; otherwise
        // the lateinit access throws.
        return object : o_2() {

            lateinit var returnType: TypeRef

            override fun f(
                paramFlags: Int,
                paramName: String
            ): u_2 {
                return ValueParameterBuilder(paramName, paramFlags) {
                    // If several parameters are visited, the last one to finish replaces the
                    // earlier ones.
                    limitsConfig = it
                }
            }

            override fun c(
                typeRef: k_2
            ): n_2? {
                // Any other extension kind yields null, so its data is not collected.
                if (typeRef != i_2.c) return null
                return object : i_2() {
                    override fun a(
                        index: Int,
                        ref: d_2?,
                        key: h_2?,
                        limits: h_2?
                    ) {
                        keyInfo = key
                        limitInfo = limits
                    }
                }
            }

            override fun e(flags2: Int): t_2 {
                return TypeBuilder(flags2) {
                    returnType = it
                }
            }

            override fun b() {
                // The getter entry takes the property's flags and returnType and has no
                // parameters. The setter entry uses flags 0 and has exactly one parameter.
                result += FgRateLimitSettings(
                    fgName = name,
                    returnType = returnType,
                    keyInfo = keyInfo?.let {
                        ClassifierInfo(
                            it.c(),
                            AccessorNames.getterName(name),
                            it.a(),
                            flags,
                            emptyList(),
                            emptyList(),
                            returnType,
                            null,
                            true
                        )
                    },
                    limitInfo = limitInfo?.let {
                        // Without a visited setter parameter, a default one of the property's type is used
                        ClassifierInfo(
                            it.c(),
                            AccessorNames.setterName(name),
                            it.a(),
                            0,
                            emptyList(),
                            listOf(limitsConfig ?: RateLimitsConfig(NameDescriptors.of("set-?", 0), returnType, 0)),
                            setterReturnType(),
                            null,
                            true
                        )
                    }
                )
            }
        }
    }
}

// Stand-in for a class descriptor of Kotlin reflection (ei): only its type parameters.
package ei

class e_2(private val typeParameters: List<TypeParameter>) {
    fun u(): List<TypeParameter> = typeParameters

    /** A type parameter: k() its type constructor, r() its default type. */
    class TypeParameter(val name: String) {
        private val constructor = TypeConstructor(this)

        fun k(): TypeConstructor = constructor

        fun r(): Type = Type(constructor)
    }

    class TypeConstructor(val parameter: TypeParameter)

    data class Type(val constructor: TypeConstructor)
}
